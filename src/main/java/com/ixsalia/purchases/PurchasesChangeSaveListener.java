/*
 * Saves the order header's contact details, matched by order number rather than by document id,
 * then shows a toast naming the order.
 */
package com.ixsalia.purchases;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class PurchasesChangeSaveListener implements View.OnClickListener {
	final Purchases_change owner;

	PurchasesChangeSaveListener(Purchases_change owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		PurchaseDao dao = new PurchaseDao(owner);
		
		// docId is parsed but not passed to the update. The parse still throws
		// NumberFormatException on a blank id, which stops the save.
		long docId = Long.parseLong(owner.docIdTxw.getText().toString()
				.trim());
		String orderNo = owner.orderNoEdit.getText().toString().trim();
		String contact = owner.contactEdit.getText().toString().trim();
		String contactMobile = owner.contactMobileEdit.getText().toString()
				.trim();
		// The comment passed to the update in this path is always an empty string.
		String sText = "";

		dao.updateDocContactByOrderNo(orderNo, contact, contactMobile, sText);
		Toast.makeText(
				owner.getApplicationContext(),
				new StringBuilder()
						.append(owner.getString(R.string.purchases_change_order))
						.append(orderNo)
						.append(owner.getString(R.string.purchases_change_orderUpdatedSuccess)).toString(),
				1000).show();
		dao.close();
	}
}
