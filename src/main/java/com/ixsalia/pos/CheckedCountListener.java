/*
 * Counts check-state changes on the shared discount dialog by incrementing its checkedChangeCount
 * field once for each toggle of the button.
 */
package com.ixsalia.pos;

import android.widget.CompoundButton;

class CheckedCountListener implements CompoundButton.OnCheckedChangeListener{

	final DiscountDialog dialog;

	CheckedCountListener(DiscountDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		dialog.checkedChangeCount++;

		if(dialog.checkedChangeCount > 1){

		}
	}
}
