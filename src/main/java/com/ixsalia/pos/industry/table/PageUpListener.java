/*
 * Click handler that moves the product list back one page, using the current number of visible
 * rows as the page size.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;
import android.view.View.OnClickListener;

class PageUpListener implements OnClickListener {
	final FastFoodMainFrament fragment;

														PageUpListener(FastFoodMainFrament fragment) {
															this.fragment = fragment;
														}

	public void onClick(View view) {

		if ((this.fragment.productListView != null)
				&& (this.fragment.productListView.getFirstVisiblePosition() > 0)) {
			// Page size is last minus first visible plus one; e.g. rows 10 to 14 give 5, so the
			// selection moves to 5.
			int i = this.fragment.productListView.getLastVisiblePosition()
					- this.fragment.productListView.getFirstVisiblePosition() + 1;

			// When stepping back would reach 0 or below, the selection clamps to the first item;
			// e.g. first row 3 with page 5 goes to 0.
			if (this.fragment.productListView.getFirstVisiblePosition() - i > 0) {
				this.fragment.productListView
						.setSelection(this.fragment.productListView
								.getFirstVisiblePosition() - i);
			} else
				this.fragment.productListView.setSelection(0);
		}
	}
}
