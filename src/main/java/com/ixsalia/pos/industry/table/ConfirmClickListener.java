/*
 * Handles the confirm button of an expanded row: it reports the selected table's number and id to
 * the dialog's callback, then closes the dialog.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

import java.util.HashMap;

class ConfirmClickListener implements View.OnClickListener {

	final com.ixsalia.pos.industry.table.ReserveTableDialog.TableListAdapter tableListAdapter;

	/** constructing the OnClickListener */
	ConfirmClickListener(ReserveTableDialog.TableListAdapter tableListAdapter) {
		this.tableListAdapter = tableListAdapter;
	}
	
	@Override
	public void onClick(View v) {
		// The confirm button sits in the expanded part of a row, which is shown while
		// selectedPosition names that row, so the index read here is that row's.
		HashMap<String, String> table = tableListAdapter.tableData.get(tableListAdapter.dialog.selectedPosition);
		// Long.parseLong throws NumberFormatException for a non-numeric _id, and reserveCallback
		// must have been set through setReserveCallback before this runs.
		tableListAdapter.dialog.reserveCallback.onItemCancel(table.get("sTableNumber"), Long.parseLong(table.get("_id")));
		tableListAdapter.dialog.dismiss();
	}
}
