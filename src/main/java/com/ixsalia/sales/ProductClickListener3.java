/*
 * Click handler that opens a product picker for a result under request code 3, passing the
 * activity's warehouseId as nWarehouseID. Which picker opens depends on a window permission check.
 */
package com.ixsalia.sales;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.auth.WindowAccessManager;
import com.ixsalia.stock.Stock;
import com.ixsalia.stock.StockWithNoPrice;

class ProductClickListener3 implements View.OnClickListener {
	final Sales_new_quick_input activity;

	ProductClickListener3(Sales_new_quick_input activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityTracker.trackEvent(activity,"ixsalia_android_quick_sales_click_product");
		Intent i = new Intent();
		Bundle e = new Bundle();
		e.putLong("nWarehouseID", activity.warehouseId);
		i.putExtras(e);
		//根据权限显示不同的商品页面
		WindowAccessManager pos=new WindowAccessManager(activity);
		// Access to window "1213" selects Stock, and its absence selects StockWithNoPrice.
		boolean isAccess= pos.hasWindowPermission("1213");
		if(isAccess){
			i.setClass(activity,  Stock.class);
		}else{
			i.setClass(activity,  StockWithNoPrice.class);
		}
		// The manager is closed before the picker starts; its answer is already held in isAccess.
		pos.close();
		activity.startActivityForResult(i, 3);
	}
}
