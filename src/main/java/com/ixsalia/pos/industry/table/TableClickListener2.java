/*
 * Expands or collapses a table row in the reserve dialog when its name is tapped, keeping the
 * expanded row's position in the dialog's selectedPosition.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

class TableClickListener2 implements View.OnClickListener {

	final ReserveTableDialog dialog;

	/** constructing the OnClickListener */
	TableClickListener2(ReserveTableDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		// The position comes from the tag that getView put on the table name view.
		int position = (Integer) view.getTag();// 记录选中的位置

		int firstVisiblePosition = dialog.tableList.getFirstVisiblePosition();
		// A ListView has children only for on-screen rows, so an adapter position becomes a child
		// index by subtracting the first visible position: with rows 3 to 8 on screen, a tap on
		// position 5 is child 2.
		int collapsePosition = position - firstVisiblePosition;
		int expandPosition = position - firstVisiblePosition;
		int lastVisiblePosition = dialog.tableList.getLastVisiblePosition();
		// A tap on a position outside the visible range does nothing.
		if (expandPosition >= 0 && position <= lastVisiblePosition) {

			View row = dialog.tableList.getChildAt(expandPosition);
			// Three cases: with nothing expanded this row opens; tapping the expanded row closes
			// it and sets -1; tapping another row closes the old one if it is on screen and opens
			// this one.
			if (dialog.selectedPosition < 0) {
				dialog.selectedPosition= position;
				dialog.showDetails(row);
			} else if (dialog.selectedPosition== position) {
				dialog.selectedPosition= -1;
				dialog.hideDetails(row);
			} else {
				// An old row scrolled out of view is not animated; getView collapses it when
				// rebuilt, since selectedPosition no longer matches.
				collapsePosition = dialog.selectedPosition - firstVisiblePosition;
				if (collapsePosition >= 0 && dialog.selectedPosition <= lastVisiblePosition) {
					View previousRow = dialog.tableList.getChildAt(collapsePosition);
					dialog.hideDetails(previousRow);
				}
				// selectedPosition must change before showDetails, which loads data for the table
				// at that position.
				dialog.selectedPosition= position;
				dialog.showDetails(row);
			}
		}
	}

}
