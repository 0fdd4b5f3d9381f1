package com.ixsalia.pos;

import android.widget.CompoundButton;

class CheckedCountListener implements CompoundButton.OnCheckedChangeListener{

	final DiscountDialog dialog;

	CheckedCountListener(DiscountDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		dialog.discountMode++;

		if(dialog.discountMode > 1){

		}
	}
}
