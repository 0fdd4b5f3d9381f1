/*
 * Click handler that reports the click and starts the ZXing CaptureActivity for a result. The scan
 * result reaches the activity's onActivityResult under request code 0.
 */
package com.ixsalia.sales;

import android.content.Intent;
import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.google.zxing.client.android.CaptureActivity;

class ScanClickListener3 implements View.OnClickListener {
	final Sales_new_quick_input activity;

	ScanClickListener3(Sales_new_quick_input activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityTracker.trackEvent(activity,"ixsalia_android_quick_sales_click_scan");
		//调用扫描功能
		Intent i = new Intent();
		i.setClass(activity, CaptureActivity.class);
		activity.startActivityForResult(i, 0);
	}
}
