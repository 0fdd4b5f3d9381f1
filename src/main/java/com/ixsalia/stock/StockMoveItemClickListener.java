/*
 * Opens the order details screen for the tapped row of the stock move list, passing that row's _id
 * under the key "recordID".
 */
package com.ixsalia.stock;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.orderdetails;
import com.ixsalia.ui.listview.CursorListAdapter;
import com.ixsalia.ui.listview.PageListView;

class StockMoveItemClickListener implements AdapterView.OnItemClickListener {
	final StockMove activity;

	StockMoveItemClickListener(StockMove activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		ActivityTracker.onEvent(this.activity, "ixsalia_android__stock_move_list_item_click");
		
		PageListView lv = (PageListView) activity.findViewById(R.id.sm_lv);
		CursorListAdapter cla = (CursorListAdapter) lv.getAdapter();
		Cursor ca = cla.getCursor();
		// moveToFirst then move(position) lands on the row at index position, e.g. position 3 goes
		// from row 0 to row 3; the id is read from that cursor row, not from the id argument.
		ca.moveToFirst();
		ca.move(position);

		long orderid = ca.getLong(ca.getColumnIndex("_id"));
		
		Intent i = new Intent();
        i.setClass(activity.getApplicationContext(), orderdetails.class);
        Bundle myBundle = new Bundle();
        myBundle.putLong("recordID", orderid);
        i.putExtras(myBundle);
        activity.startActivity(i);
	}
}
