/*
 * Looks up a product each time the barcode text changes. On a match it fills in the product id,
 * name and purchase price and loads the product's units. Otherwise it puts a resource string in
 * the product id field.
 */
package com.ixsalia.purchases;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

import com.ixsalia.autoprint.R;

class PurchasesNewProductCodeWatcher implements TextWatcher {
	final Purchases_new owner;

	PurchasesNewProductCodeWatcher(Purchases_new owner) {
		this.owner = owner;
	}

	public void afterTextChanged(Editable s) {
		String barcode = owner.barcodeInput.getText().toString().trim();
		// Blank text skips the query, so clearing the field leaves the previous product on screen.
		if (!barcode.equals("")) {
			
			PurchaseDao dao = new PurchaseDao(owner); 
			Cursor cur = dao.queryProductByBarcode(barcode);
			if (cur.getCount() > 0) {
				// Only the first matching row is used when the cursor holds more than one.
				cur.moveToFirst();
				String productName = null;
				double netPrice;
				owner.productId = cur.getLong(cur
						.getColumnIndex("_id"));
				netPrice = cur.getDouble(cur
						.getColumnIndex("fBuyPrice"));
				productName = cur.getString(cur
						.getColumnIndex("sProductName"));
				owner.productIdText.setText(owner.productId + "");
				owner.productButton.setText(productName);
				// Setting the price text can fire the price field's watchers, which may recompute
				// the amount.
				owner.netPriceInput.setText(netPrice + "");
				owner.loadUnit(owner.productId);
			} else {
				cur.close();
				owner.productIdText.setText(owner
						.getString(R.string.s_iidValue));
			}
			cur.close();
			dao.close();
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
