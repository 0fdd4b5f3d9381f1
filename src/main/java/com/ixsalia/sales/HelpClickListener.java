package com.ixsalia.sales;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.sales.order.SalesOrderSaver;
import com.ixsalia.setting.SettingStore;

class HelpClickListener implements View.OnClickListener {
	final SalesCreate salesCreate;

	HelpClickListener(SalesCreate salesCreate) {
		this.salesCreate = salesCreate;
	}

	public void onClick(View v) {
		/**
		 * 保存订单信息
		 */
		if (SalesCreate.windowId.equals("1208"))
			ActivityTracker.onEvent(this.salesCreate, "ixsalia_android_sales_click_save");
		if (SalesCreate.windowId.equals("1209"))
			ActivityTracker.onEvent(this.salesCreate, "ixsalia_android_sales_return_click_save");
		if (SalesCreate.windowId.equals("1205"))
			ActivityTracker.onEvent(this.salesCreate, "ixsalia_android_purchase_click_save");
		if (SalesCreate.windowId.equals("1206"))
			ActivityTracker.onEvent(this.salesCreate, "ixsalia_android_purchase_return_click_save");

		this.salesCreate.itemList = this.salesCreate.applyDiscount(this.salesCreate.itemList);
		SalesOrderSaver orderSaver = new SalesOrderSaver(this.salesCreate);
		boolean succeed = orderSaver.saveItemsOnly(this.salesCreate.itemList);
		if (succeed) {
			if (this.salesCreate.bpartnerId > 0L) {
				ContentValues values = this.salesCreate.collectOrderFields();
				orderSaver.validateOrderHeader(values);
			} else {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("BusinessType", this.salesCreate.businessType);
				intent.putExtras(bundle);
				intent.setClass(this.salesCreate, Sales.class);
				this.salesCreate.startActivity(intent);
				this.salesCreate.finish();
			}
			orderSaver.close();

			SettingStore.saveOrderSeq(this.salesCreate, this.salesCreate.businessType, this.salesCreate.nextOrderSeq + 1L);
			Toast.makeText(
					this.salesCreate,
					this.salesCreate.getString(R.string.sales_new_orderCreatedSuccess1)
							+ this.salesCreate.orderNoTxw.getText().toString().trim()
							+ this.salesCreate.getString(R.string.sales_new_orderCreatedSuccess2), 1000).show();
		}
	}
}
