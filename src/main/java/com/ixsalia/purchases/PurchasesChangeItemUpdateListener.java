/*
 * Saves the contact fields of the document on the editing screen. It reads the document id,
 * contact, mobile number and comment, updates them through the DAO, and shows a toast that names
 * the item number.
 */
package com.ixsalia.purchases;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class PurchasesChangeItemUpdateListener implements View.OnClickListener {
	final Purchases_change owner;

	PurchasesChangeItemUpdateListener(Purchases_change owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		PurchaseDao dao = new PurchaseDao(owner);

		// Throws NumberFormatException if the id text is blank or not numeric, so nothing is
		// updated.
		long docId = Long.parseLong(owner.docIdTxw.getText().toString().trim());
		// itemNo is used only in the toast message, not in the update.
		String itemNo = owner.itemNoEdit.getText().toString().trim();
		String contact = owner.contactEdit.getText().toString().trim();
		String contactMobile = owner.contactMobileEdit.getText().toString()
				.trim();
		String sText = owner.commentEdit.getText().toString().trim();

		dao.updateDocContact(docId, contact, contactMobile, sText);

		Toast.makeText(
				owner.getApplicationContext(),
				new StringBuilder()
						.append(owner
								.getString(R.string.purchases_change_itemupdate1))
						.append(itemNo)
						.append(owner
								.getString(R.string.purchases_change_itemupdate2))
						.toString(), 1000).show();

		dao.close();
	}

}
