/*
 * Handles a tap in the holding-orders list. It reads the tapped row's _id from the adapter's
 * cursor into the dialog's selectedOrder and dismisses the dialog, whose onStop then hands that id
 * on.
 */
package com.ixsalia.pos;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.ui.listview.CursorListAdapter;

class HoldingOrderItemClickListener implements AdapterView.OnItemClickListener{

	final HoldingOrdersDialog holdingOrdersDialog;

	HoldingOrderItemClickListener(HoldingOrdersDialog holdingOrdersDialog) {
		this.holdingOrdersDialog = holdingOrdersDialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Cursor cursor = ((CursorListAdapter)holdingOrdersDialog.listView.getAdapter()).getCursor();
		// Moving to the first row and then forward by position lands on the tapped row; for
		// example, position 3 reaches the fourth row.
		cursor.moveToFirst();
		cursor.move(position);
		holdingOrdersDialog.selectedOrder = cursor.getString(cursor.getColumnIndex("_id"));
		holdingOrdersDialog.dismiss();
	}
}
