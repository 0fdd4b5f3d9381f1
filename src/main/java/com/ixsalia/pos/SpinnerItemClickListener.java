/*
 * Forwards a row click to the owning SpinnerDialog's listener with the row position fixed when the
 * row was bound, then dismisses the dialog when dismissOnSelect is set; it does not change
 * selectedIndex.
 */
package com.ixsalia.pos;

import android.view.View;

class SpinnerItemClickListener implements View.OnClickListener {
	
	private final int position;
	private final SpinnerDialog owner ;

	SpinnerItemClickListener(SpinnerDialog owner, int position) {
		this.owner = owner ;
		this.position = position ;
	}

	public void onClick(View v) {
		if (null != owner.onSelectListener) {
			owner.onSelectListener.onItemSelected(position);
		}
		if (owner.dismissOnSelect) {
			owner.dismiss();
		}
	}

}
