/*
 * Click handler that opens OrderNoInput for a result, passing mode as BusinessType and the current
 * orderNo as sOrderNo. Request code 4 keeps this result apart from the activity's other pickers.
 */
package com.ixsalia.sales;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.setting.OrderNoInput;

class OrderNoClickListener3 implements View.OnClickListener {
	final Sales_new_quick_input activity;

	OrderNoClickListener3(Sales_new_quick_input activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityTracker.trackEvent(activity,"ixsalia_android_quick_sales_click_order_no");
		// If orderExists reports the number as already used, a toast says so, but the input screen
		// still opens either way.
		if (activity.orderExists(activity.orderNo))

		{
			Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.sales_new_orderExisting),1000).show();
		}
		Intent mIntent = new Intent();
		mIntent.setClass(activity,  OrderNoInput.class);
		Bundle mbundle = new Bundle();
		mbundle.putString("BusinessType", activity.mode);
		mbundle.putString("sOrderNo", activity.orderNo);
		mIntent.putExtras(mbundle);
		activity.startActivityForResult(mIntent, 4); // 请求码为4
	}
}
