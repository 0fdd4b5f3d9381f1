/*
 * Runs the product search with the trimmed search text, skipped while the list's bScrolling flag
 * is set, then selects the text so the next typing replaces it.
 */
package com.ixsalia.pos;

import android.view.View;

/** 查询按钮监听 */
 class SearchClickListener2 implements View.OnClickListener {
	 private final ProductSearchDialog owner ;
 	SearchClickListener2(ProductSearchDialog owner) {
 		this.owner = owner ;
 	}

	public void onClick(View v) {
		if (!owner.productList.bScrolling) {
			String keyword = owner.searchEdit.getText().toString().trim();
			if (keyword != null) {
				owner.searchProducts(keyword);
			}
			owner.searchEdit.selectAll();
		}
	}
}
