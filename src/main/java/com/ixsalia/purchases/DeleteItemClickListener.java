/*
 * Click handler on the purchase change screen that asks before deleting. It builds an alert dialog
 * whose yes button runs DeleteConfirmListener and whose no button runs DeleteCancelListener; both
 * are given this listener so they can reach the activity.
 */
package com.ixsalia.purchases;

import android.app.AlertDialog;
import android.view.View;

import com.ixsalia.autoprint.R;

class DeleteItemClickListener implements View.OnClickListener {

	final Purchases_change activity;

	DeleteItemClickListener(Purchases_change activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		new AlertDialog.Builder(activity)
		.setTitle(activity.getString(R.string.ol_deleteItem))
		.setMessage(activity.getString(R.string.purchases_change_deleteItemDetails))
		.setPositiveButton(activity.getString(R.string.ol_yes), new DeleteConfirmListener(this))
		.setNegativeButton(activity.getString(R.string.ol_no), new DeleteCancelListener(this)).create().show();
	}

}
