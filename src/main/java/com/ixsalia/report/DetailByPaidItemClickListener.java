/*
 * Opens an editor for a tapped row of the paid-detail list, choosing the target screen by the
 * row's nProductTransacType. The row's _id is passed as orderNo in every case. The sales types go
 * to Sales_change with source "0", the payment type goes to IncomingOfPayment_change, and any
 * other type opens nothing.
 */
package com.ixsalia.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;

import com.ixsalia.incomingofpayment.IncomingOfPayment_change;
import com.ixsalia.sales.Sales_change;

class DetailByPaidItemClickListener implements AdapterView.OnItemClickListener {
	final DetailByPaidActivity activity;

	DetailByPaidItemClickListener(final DetailByPaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Takes the adapter's current cursor and stores it back on the activity, so the activity's
		// cursor field is left on the tapped row.
		activity.cursor = ((SimpleCursorAdapter) activity.listView.getAdapter()).getCursor();
		activity.cursor.moveToFirst();
		// move is relative, so from row 0 a move by position lands on that row; position 3 reaches
		// the fourth row.
		activity.cursor.move(position);
		String orderNo = activity.cursor.getString(activity.cursor.getColumnIndex("_id"));
		String product_transac_type = activity.cursor.getString(activity.cursor.getColumnIndex("nProductTransacType"));
		// 100002、100016 打开销售单编辑界面，100018 打开收款单编辑界面
		if (product_transac_type.equals("100002")
				|| product_transac_type.equals("100016")) {
			Intent intent = new Intent(activity, Sales_change.class);
			Bundle bundle = new Bundle();
			bundle.putString("orderNo", orderNo);
			bundle.putString("source", "0");
			bundle.putString("sProductTransacType", product_transac_type);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		} else if (product_transac_type.equals("100018")) {

			Intent intent = new Intent(activity, IncomingOfPayment_change.class);
			Bundle bundle = new Bundle();
			bundle.putString("orderNo", orderNo);
			bundle.putString("sProductTransacType", product_transac_type);

			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}
}
