/*
 * Negative-button listener for the type-change delete dialog; it does nothing, so the dialog
 * closes and the type stays as it is.
 */
package com.ixsalia.producttype;

import android.content.DialogInterface;

class ProductTypeChangeDeleteCancel implements
		android.content.DialogInterface.OnClickListener {
	
	final ProductTypeChangeDeleteClick owner;
	
	ProductTypeChangeDeleteCancel(ProductTypeChangeDeleteClick productTypeChangeDeleteClick) {
		owner = productTypeChangeDeleteClick;
	}
	
	public void onClick(DialogInterface dialog, int which) {
	}
}
