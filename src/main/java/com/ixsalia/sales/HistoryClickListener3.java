/*
 * Click handler that reports the click and opens the Sales list screen, passing the activity's
 * mode string under the BusinessType extra key.
 */
package com.ixsalia.sales;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.analytics.agent.ActivityTracker;

class HistoryClickListener3 implements View.OnClickListener {
	final Sales_new_quick_input activity;

	HistoryClickListener3(Sales_new_quick_input activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityTracker.trackEvent(activity,"ixsalia_android_quick_sales_click_history");
		Intent i = new Intent();

		i.setClass(activity, Sales.class);
		Bundle e = new Bundle();
		e.putString("BusinessType", activity.mode);
		i.putExtras(e);
		activity.startActivity(i);

	}
}
