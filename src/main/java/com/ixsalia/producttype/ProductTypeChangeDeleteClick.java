/*
 * Opens a yes/no dialog when delete is tapped on the type-change screen. Yes goes to
 * ProductTypeChangeDeleteConfirm and no to ProductTypeChangeDeleteCancel; each receives this
 * listener so it can reach the activity.
 */
package com.ixsalia.producttype;

import android.app.AlertDialog;
import android.view.View;

import com.ixsalia.autoprint.R;

class ProductTypeChangeDeleteClick implements View.OnClickListener {
	final ProductTypeChange owner;
	
	ProductTypeChangeDeleteClick(ProductTypeChange productTypeChange) {
		owner = productTypeChange;
	}
	
	public void onClick(View v) {
		new AlertDialog.Builder(owner)
				.setTitle(owner.getString(R.string.ol_deleteItem))
				.setMessage(
						owner.getString(R.string.ol_deleteItemDetails))
				.setPositiveButton(owner.getString(R.string.ol_yes),
						new ProductTypeChangeDeleteConfirm(this))
				.setNegativeButton(owner.getString(R.string.ol_no),
						new ProductTypeChangeDeleteCancel(this)).create()
				.show();
	}
}
