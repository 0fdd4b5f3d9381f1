/*
 * Click handler that asks the fragment's main activity to hide the table view by calling
 * showTableView with false.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;
import android.view.View.OnClickListener;

class ClearSelectionListener implements OnClickListener {
	final FastFoodMainFrament fragment;

															ClearSelectionListener(FastFoodMainFrament fragment) {
																this.fragment = fragment;
															}

	public void onClick(View view) {
		this.fragment.mainActivity.showTableView(false);
	}
}
