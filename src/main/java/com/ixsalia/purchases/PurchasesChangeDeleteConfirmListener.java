/*
 * Handles the "yes" button of the delete-confirmation dialog. It reads the document id from the
 * editing screen, deletes that document through the DAO, shows a toast and closes the screen.
 */
package com.ixsalia.purchases;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class PurchasesChangeDeleteConfirmListener implements
		DialogInterface.OnClickListener {
	final PurchasesChangeDeleteListener owner;

	PurchasesChangeDeleteConfirmListener(PurchasesChangeDeleteListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		PurchaseDao dao = new PurchaseDao(owner.owner);
		// Parsing throws NumberFormatException when the id text is blank or not a number.
		dao.deleteDoc(Long
				.parseLong(owner.owner.docIdTxw.getText().toString().trim()));
		dao.close();
		Toast.makeText(owner.owner.getApplicationContext(),
				owner.owner.getString(R.string.itemDeleted), 1000).show();
		owner.owner.finish();
	}
}
