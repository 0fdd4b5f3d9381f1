/*
 * Click handler that jumps the product list to its first item, only when the list exists, is not
 * empty and is scrolled past the top.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;
import android.view.View.OnClickListener;

class ScrollToTopListener implements OnClickListener {
	final FastFoodMainFrament fragment;

														ScrollToTopListener(FastFoodMainFrament fragment) {
															this.fragment = fragment;
														}

	public void onClick(View view) {
		if ((this.fragment.productListView != null)
				&& (this.fragment.productListView.getCount() > 0)
				&& (this.fragment.productListView
						.getFirstVisiblePosition() > 0))
			this.fragment.productListView.setSelection(0);
	}
}
