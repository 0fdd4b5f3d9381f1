/*
 * Click handler that jumps the product list to its last item when that item is not already
 * visible.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;
import android.view.View.OnClickListener;

class ScrollToBottomListener implements OnClickListener {
	final FastFoodMainFrament fragment;

														ScrollToBottomListener(FastFoodMainFrament fragment) {
															this.fragment = fragment;
														}

	public void onClick(View view) {
		// e.g. 30 items with row 12 last visible selects 29; with row 29 visible nothing happens.
		if ((this.fragment.productListView != null)
				&& (this.fragment.productListView.getCount() - 1 > this.fragment.productListView
						.getLastVisiblePosition())) {
			this.fragment.productListView.setSelection(this.fragment.productListView
					.getCount() - 1);
		}
	}
}
