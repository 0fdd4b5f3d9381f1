/*
 * Handles a tap on a group of the sales history list. It reads the tapped row's order number from
 * the adapter's group cursor and stores the static business type and that order number in
 * SettingsStore. It then opens Sales_change, passing the same values as intent extras.
 */
package com.ixsalia.sales;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleCursorTreeAdapter;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.util.SettingsStore;

class SalesGroupClickListener implements ExpandableListView.OnGroupClickListener {
	final Sales activity;

	SalesGroupClickListener(Sales activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		ActivityTracker.trackEvent(activity,"ixsalia_android_sales_history_item_click");
		SimpleCursorTreeAdapter mAdapter = ((SimpleCursorTreeAdapter) (activity.expandableList
				.getExpandableListAdapter()));
		Cursor mC = mAdapter.getCursor();
		// Moving to the first row and then by groupPosition lands on the tapped group's row; for
		// example, group 3 ends at cursor row 3.
		mC.moveToFirst();
		mC.move(groupPosition);

		String orderNo = mC.getString(mC.getColumnIndex("sOrderNo"));

		SettingsStore ss = new SettingsStore(activity);
		// The order is handed over through SettingsStore and the intent extras Sales_change reads.
		ss.putBusinessType(Sales.businessType);
		ss.putOrderNo(orderNo);

		Intent mIntent = new Intent();
		mIntent.setClass(activity,Sales_change.class);
		mIntent.putExtra("source", "0");
		mIntent.putExtra("orderNo", orderNo);
		mIntent.putExtra("sProductTransacType", Sales.businessType);
		activity.startActivity(mIntent);

		// Returning true marks the click as handled, so the list does not expand or collapse the
		// group.
		return true;
	}
}
