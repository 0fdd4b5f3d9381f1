package com.ixsalia.sales;

import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;

import com.ixsalia.data.ProductCursorDao;

/** A barcode typed or scanned on the quick order screen picks its product: name, unit and the price of the order type. */
class BarcodeWatcher3 implements TextWatcher {
	final Sales_new_quick_input activity;

	BarcodeWatcher3(Sales_new_quick_input activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		String barcode = s.toString().trim();
		if (barcode.equals(""))
			return;
		ProductCursorDao productDao = new ProductCursorDao(activity);
		Cursor c = productDao.queryByBarcode(barcode);
		if (c.moveToFirst()) {
			activity.productId = c.getLong(c.getColumnIndex("_id"));
			String name = c.getString(c.getColumnIndex("sProductName"));
			activity.productLabel.setText(name);
			activity.productAutoComplete.setText(name);
			activity.productIdLabel.setText(activity.productId + "");
			activity.unitId.setText(c.getString(c.getColumnIndex("nProductUnit")));
			boolean purchase = activity.mode.equals("100002") || activity.mode.equals("100016");
			activity.netPrice.setText(c.getString(c.getColumnIndex(purchase ? "fBuyPrice" : "fSalePrice")));
		}
		c.close();
		productDao.close();
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
