/*
 * Opens orderList for the day of a tapped income row. It reads that row's _id column through the
 * list adapter's cursor and sends it as both the start and end date, with date source modeDefault
 * and the selected product id. The screen is started for a result with request code 0.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.autoprint.R;
import com.ixsalia.ui.listview.CursorListAdapter;
import com.ixsalia.ui.listview.PageListView;

class OpenOrderFromItemClickListener implements AdapterView.OnItemClickListener {
	final incomeSumActivity activity;
	
	OpenOrderFromItemClickListener(incomeSumActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PageListView listView = (PageListView)activity.findViewById(R.id.i_incomeLv);
		CursorListAdapter listAdapter = (CursorListAdapter) listView.getAdapter();
		Cursor cursor = listAdapter.getCursor();
		// moveToFirst followed by move(position) lands on row number position, and for position 0
		// the move does nothing.
		cursor.moveToFirst();
		cursor.move(position);
		// The _id value of the row is what both date extras carry.
		String dateValue = cursor.getString(cursor.getColumnIndex("_id"));
		
		Intent myIntent = new Intent();
		myIntent.setClass(activity, orderList.class);
		Bundle myBundle = new Bundle();
		myBundle.putString("sStartDate", dateValue);
		myBundle.putString("sEndDate", dateValue);
		myBundle.putInt("nDateSource", incomeSumActivity.modeDefault);
		myBundle.putLong("nProductID", activity.selectedProductId);
		myIntent.putExtras(myBundle);
		activity.startActivityForResult(myIntent, 0);
	}
}
