/*
 * Back button for the order change screen. When the item layout is showing it returns to edit
 * mode, and when the header is showing it closes the screen; otherwise nothing happens.
 */
package com.ixsalia.sales;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class BackClickListener2 implements View.OnClickListener {
	final Sales_change salesChange;

	BackClickListener2(Sales_change salesChange) {
		this.salesChange = salesChange;
	}

	public void onClick(View v) {
		ActivityTracker.onEvent(this.salesChange, "ixsalia_android_sales_change_return");
		if (this.salesChange.itemLayout.isShown()) {
			this.salesChange.showEditMode();
		} else if (this.salesChange.headerLayout.isShown()) {
			this.salesChange.finish();
		}
	}
}
