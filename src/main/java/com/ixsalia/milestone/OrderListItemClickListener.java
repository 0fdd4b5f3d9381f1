/*
 * Opens the screen for a tapped row of the order list. It reads user_id from settings and moves
 * the list adapter's cursor onto the tapped row. It then reads the row's _id and
 * nProductTransacType, chooses the target activity from the type code and fills one bundle of
 * extras for it.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.autoprint.R;
import com.ixsalia.incomingofpayment.IncomingOfPayment_change;
import com.ixsalia.production.Assemble_change;
import com.ixsalia.sales.Sales_change;
import com.ixsalia.ui.listview.CursorListAdapter2;
import com.ixsalia.ui.listview.ReloadablePageListView;
import com.analytics.agent.ActivityTracker;

class OrderListItemClickListener implements AdapterView.OnItemClickListener
{
	final orderList list;
	OrderListItemClickListener(orderList list) {
		this.list = list;
		
		_c = null;
		_userid = 0;
		_recid = 0;
	}

	Cursor _c;
	long _userid;
	long _recid;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		ActivityTracker.logEvent(list, "ixsalia_android_transaction_click_item");
		
		SharedPreferences settings = list.getSharedPreferences("settings", android.content.Context.MODE_PRIVATE);
		// A missing user_id gives -1; a stored value that is not a number makes parseLong throw.
		_userid = Long.parseLong(settings.getString("user_id", "-1"));
	
		
		ReloadablePageListView listView = (ReloadablePageListView) list.findViewById(R.id.ol_lv);
		CursorListAdapter2 adapter = (CursorListAdapter2) listView.getAdapter();
		_c = adapter.getCursor();

		// moveToFirst followed by move(position) lands on cursor row position; for example, a tap
		// at 3 goes from row 0 to row 3.
		_c.moveToFirst();
		_c.move(position);

		// Only the default branch passes this id on, as recordID; the other branches key the
		// target by sOrderNo.
		long _recid = _c.getLong(_c.getColumnIndex("_id"));

		// 单据类型

		final String nProductTransacType = _c.getString(_c.getColumnIndex("nProductTransacType"));

		Intent intent = new Intent();
		Bundle bundle = new Bundle();

		// A null type column makes this first equals call throw. Four codes open Sales_change with
		// the order number, source "0" and the type unchanged.
		if (nProductTransacType.equals("100001") || nProductTransacType.equals("100015") || nProductTransacType.equals("100002")
				|| nProductTransacType.equals("100016"))
		{
			intent.setClass(list.getApplicationContext(), Sales_change.class);
			bundle.putString("orderNo", _c.getString(_c.getColumnIndex("sOrderNo")));
			bundle.putString("source", "0");
			bundle.putString("sProductTransacType", nProductTransacType);
		}

		else if (nProductTransacType.equals("100017") || nProductTransacType.equals("100018"))
		{
			// Two codes open IncomingOfPayment_change, which receives no source extra.
			intent.setClass(list.getApplicationContext(), IncomingOfPayment_change.class);
			bundle.putString("orderNo", _c.getString(_c.getColumnIndex("sOrderNo")));
			bundle.putString("sProductTransacType", nProductTransacType);
		}
		else if (nProductTransacType.equals("100021") || nProductTransacType.equals("100022") || nProductTransacType.equals("100023")
				|| nProductTransacType.equals("100024"))
		{
			// The type passed on is mapped in two steps: "100022" becomes "100021", then "100024"
			// becomes "100023", while "100021" and "100023" pass through unchanged. For example,
			// "100024" is left alone by the first step and rewritten by the second.
			final String nProductTransacTypeNormal;

			if (nProductTransacType.equals("100022"))
			{
				nProductTransacTypeNormal = "100021";
			}
			else
			{
				nProductTransacTypeNormal = nProductTransacType;
			}

			final String nProductTransacTypeFailed;

			if (nProductTransacTypeNormal.equals("100024"))
			{
				nProductTransacTypeFailed = "100023";
			}
			else
			{
				nProductTransacTypeFailed = nProductTransacTypeNormal;
			}
			intent.setClass(list.getApplicationContext(), Assemble_change.class);
			bundle.putString("source", "0");
			bundle.putString("orderNo", _c.getString(_c.getColumnIndex("sOrderNo")));
			bundle.putString("sProductTransacType", nProductTransacTypeFailed);
		}
		else
		{
			// Every other code opens orderdetails keyed by the row id rather than the order
			// number.
			intent.setClass(list.getApplicationContext(), orderdetails.class);
			bundle.putLong("recordID", _recid);
		}

		intent.putExtras(bundle);

		list.startActivity(intent);
	}

}
