/*
 * Positive-button handler for the delete confirmation dialog. It reads the order number from the
 * parent activity's input and deletes that order through PurchaseDao. It then shows a toast naming
 * the order, closes the database and finishes the change activity.
 */
package com.ixsalia.purchases;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final DeleteItemClickListener parentListener;

	DeleteConfirmListener(DeleteItemClickListener parent) {
		this.parentListener = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		PurchaseDao mdb = new PurchaseDao(parentListener.activity);
		// Trimmed, so the value used both for the delete and in the toast text carries no
		// surrounding spaces.
		String orderNo = (parentListener.activity.orderNoEdit.getText().toString()).trim();
		mdb.deleteDocByOrderNo(orderNo);
		Toast.makeText(
				parentListener.activity.getApplicationContext(),
				new StringBuilder(
						String.valueOf(parentListener.activity
								.getString(R.string.purchases_change_order)))
						.append(" ")
						.append(orderNo)

						.append(" ")
						.append(parentListener.activity
								.getString(R.string.headerDeleted)).toString(),
				1000).show();
		mdb.closeDatabase();
		// Finishing here takes the user off the change screen once its order has been deleted.
		parentListener.activity.finish();		
	}
}
