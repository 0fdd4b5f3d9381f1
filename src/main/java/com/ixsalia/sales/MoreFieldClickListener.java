/*
 * Toggles the extra input section of the quick input screen. A visible quickHiddenLayout is hidden
 * and the label goes back to the morefields text; otherwise the layout is shown and the label
 * switches to move_down.
 */
package com.ixsalia.sales;

import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;

class MoreFieldClickListener implements View.OnClickListener {
	final Sales_new_quick_input activity;

	MoreFieldClickListener(Sales_new_quick_input activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ActivityTracker.trackEvent(activity,"ixsalia_android_quick_sales_click_more_field");
		// isShown also requires every ancestor to be visible, so a hidden parent sends the click
		// to the branch that shows the layout.
		if (activity.quickHiddenLayout.isShown()) {
			activity.moreFieldLabel.setText(R.string.morefields);
			activity.quickHiddenLayout.setVisibility(View.GONE);
		} else {
			activity.moreFieldLabel.setText(R.string.move_down);
			activity.quickHiddenLayout.setVisibility(View.VISIBLE);
		}
	}
}
