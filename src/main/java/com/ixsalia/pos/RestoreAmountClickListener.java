/*
 * Writes originalAmount back into the discount amount field. WipeZeroClickListener captures that
 * value before it changes the field, so this undoes the wipe.
 */
package com.ixsalia.pos;

import android.view.View;

class RestoreAmountClickListener implements View.OnClickListener{

	final DiscountDialog dialog;

	RestoreAmountClickListener(DiscountDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		dialog.discountAmountEdit.setText(String.valueOf(dialog.originalAmount));
	}

}
