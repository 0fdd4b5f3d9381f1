/*
 * Item-click handler for the report's list that reads the tapped row from the list adapter's
 * cursor and opens a screen chosen by the row's nProductTransacType code. Four sales codes go to
 * Sales_change and two codes go to IncomingOfPayment_change. Four assembly codes go to
 * Assemble_change, with the second code of each pair folded into the first. Any other code opens
 * orderdetails. Sales, payment and assembly screens receive the row's sOrderNo in the extras; the
 * fallback receives the row's _id instead.
 */
package com.ixsalia.report;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.d.a.Analytics;
import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.orderdetails;
import com.ixsalia.production.Assemble_change;
import com.ixsalia.sales.Sales_change;
import com.ixsalia.ui.listview.CursorListAdapter2;
import com.ixsalia.ui.listview.ReloadablePageListView;

class InvalidSalesOrderItemClickListener implements AdapterView.OnItemClickListener {
	final InvalidSalesOrderReport report;
	Cursor cursor = null;
	long userId = 0;
	long reserved = 0;

	InvalidSalesOrderItemClickListener(InvalidSalesOrderReport report) {
		this.report = report;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		Analytics.onEvent(report, "ixsalia_android_transaction_click_item");
		SharedPreferences sharedPreferences = report.getSharedPreferences("settings", Context.MODE_PRIVATE);
		// A missing user_id preference yields -1; a stored value that is not a number makes
		// Long.parseLong throw NumberFormatException.
		userId = Long.parseLong(sharedPreferences.getString(
				"user_id","-1"));
		
		ReloadablePageListView reloadablePageListView = (ReloadablePageListView)report.findViewById(R.id.ol_lv);
		CursorListAdapter2 cursorListAdapter2 = (CursorListAdapter2)reloadablePageListView.getAdapter();
		cursor = cursorListAdapter2.getCursor();
		// The cursor is rewound first because move is relative; moving by position from row 0
		// lands on the tapped row, e.g. position 3 reaches the fourth row.
		cursor.moveToFirst();

		cursor.move(position);
		// Holds the row's _id column, which only the fallback branch uses, as recordID.
		long sProductTransacType = cursor.getLong(cursor.getColumnIndex("_id"));
		String orderType =cursor.getString(cursor.getColumnIndex("nProductTransacType"));
		
		
		
		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		// These four codes open the sales edit screen with source "0" and the original type code.
		if (orderType.equals("100001") || orderType.equals("100015") || orderType.equals("100002") || orderType.equals("100016")) {
			intent.setClass(report.getApplicationContext(), Sales_change.class);
        	bundle.putString("orderNo", cursor.getString(cursor.getColumnIndex("sOrderNo")));
        	bundle.putString("source", "0");
        	bundle.putString("sProductTransacType", orderType);
		} 
		else if(orderType.equals("100017") || orderType.equals("100018"))
		{
			intent.setClass (report.getApplicationContext(), com.ixsalia.incomingofpayment.IncomingOfPayment_change.class);
			bundle.putString("orderNo", cursor.getString(cursor.getColumnIndex("sOrderNo")));
			bundle.putString("sProductTransacType", orderType);
		}else if(orderType.equals("100021") || orderType.equals("100022")
		        || orderType.equals("100023")||orderType.equals("100024") )
        {
            // 100022 is opened as 100021 and 100024 as 100023, so Assemble_change only ever
            // receives the first code of each pair.
            if (orderType.equals("100022")) {
                orderType="100021";
            }
            if (orderType.equals("100024")) {
                orderType="100023";
            }
            intent.setClass(report.getApplicationContext(), Assemble_change.class);
			bundle.putString("source", "0");
			bundle.putString("orderNo", cursor.getString(cursor.getColumnIndex("sOrderNo")));
			bundle.putString("sProductTransacType",orderType);
        }else {
			// Every code not matched above opens the generic detail screen, keyed by the row id
			// rather than the order number.
			intent.setClass (report.getApplicationContext(), orderdetails.class);
        	bundle.putLong("recordID", sProductTransacType);
		}
						
		intent.putExtras(bundle);
		report.startActivity(intent);
	}

}
