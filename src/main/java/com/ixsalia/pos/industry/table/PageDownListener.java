/*
 * Click handler that pages the product list forward by selecting the item just after the last
 * visible one.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;
import android.view.View.OnClickListener;

class PageDownListener implements OnClickListener {
	final FastFoodMainFrament fragment;

														PageDownListener(FastFoodMainFrament fragment) {
															this.fragment = fragment;
														}

	public void onClick(View view) {
		// Does nothing when the list is missing or the last item is already visible; e.g. 20 items
		// with row 19 visible stays put.
		if ((this.fragment.productListView != null)
				&& (this.fragment.productListView.getLastVisiblePosition() + 1 <= this.fragment.productListView
						.getCount() - 1))

			this.fragment.productListView.setSelection(this.fragment.productListView
					.getLastVisiblePosition() + 1);
	}
}
