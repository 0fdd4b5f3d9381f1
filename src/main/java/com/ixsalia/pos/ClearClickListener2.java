/*
 * Empties the product search dialog's keyword field when its clear button is clicked.
 */
package com.ixsalia.pos;

import android.view.View;

/** 清空按钮监听 */
 class ClearClickListener2 implements View.OnClickListener {
	 private final ProductSearchDialog owner ;
	 ClearClickListener2(ProductSearchDialog owner) {
		 this.owner = owner ;
	 }

	public void onClick(View v) {
		owner.searchEdit.setText("");
	}
}
