/*
 * Scrolls the settle product list down by one row, selecting the row just after the last visible
 * one.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

class SettleScrollDownListener implements View.OnClickListener {
	final SettleFrament settleFrament;

	SettleScrollDownListener(SettleFrament settleFrament) {
		this.settleFrament = settleFrament;
	}

	public void onClick(View clickedView) {
		if (settleFrament.productListView != null) {
			// The move only happens when such a row exists. For example, with the last visible row
			// at 5 and 10 rows in total, row 6 is selected; with the last visible row at 9,
			// nothing happens.
			if (settleFrament.productListView.getLastVisiblePosition() + 1 <= 
					settleFrament.productListView.getCount() - 1) {
				settleFrament.productListView.setSelection(settleFrament.productListView.getLastVisiblePosition() + 1);
			}
		}
	}
}
