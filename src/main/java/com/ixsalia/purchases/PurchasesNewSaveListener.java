/*
 * Saves the new-order screen. It first merges header values into the item list through
 * attachHeader. It then either creates documents for a new order or updates the contact details of
 * an existing one.
 */
package com.ixsalia.purchases;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

import java.util.HashMap;

class PurchasesNewSaveListener implements View.OnClickListener {
	final Purchases_new owner;

	PurchasesNewSaveListener(Purchases_new owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {

		// attachHeader runs before the branch, so both paths see the header fields in the item
		// maps.
		owner.itemList = owner.attachHeader(owner.itemList);
		PurchaseDao dao = new PurchaseDao(owner);
		String docNo = owner.docIdText.getText()
				.toString().trim();
		String orderNo = owner.orderNoInput
				.getText().toString().trim();


		// A document id of "0" marks an order not yet stored; any other value means an existing
		// document is being edited.
		if("0".equals(docNo)){
			// An empty item list is refused with a toast, so no empty order is created.
			if(!owner.itemList.isEmpty())
			{
				// A false result is reported with the no-stock message, and the screen stays open.
				if (!dao.saveDocuments(owner,owner.itemList)) {
					Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.sj_no_stock), 1000).show();
					return;
				}
			    Toast.makeText(
			    		owner.getApplicationContext(),
			    		new StringBuilder()
			    						.append(owner.getString(R.string.purchases_new_orderCreatedSuccess1))
										.append(orderNo)
										.append(owner.getString(R.string.purchases_new_orderCreatedSuccess2)).toString(),
										1000).show();
	    		owner.finish();
			}else{
				 Toast.makeText(
	       		owner.getApplicationContext(),
	       		owner.getString(R.string.purchases_new_noItem),
				1000).show();
			}
		}else{
			// For an existing document, only the first item's contact, mobile number and comment
			// are written, keyed by its productDocID, and the screen stays open.
			HashMap<String, String> map = new HashMap<String, String>();
			map = (HashMap) owner.itemList
					.get(0);
			dao.updateDocContact(
					Long.parseLong(map
							.get("productDocID")),
					map.get("contact"),
					map.get("contactMobile"),
					map.get("sText"));

		}
	}

}
