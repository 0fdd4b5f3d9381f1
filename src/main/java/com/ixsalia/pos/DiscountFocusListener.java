/*
 * On any focus change, selects all text in the percent field. When the view gaining focus is
 * tagged "etPosDiscountAmount", it also selects all text in the amount field.
 */
package com.ixsalia.pos;

import android.view.View;

class DiscountFocusListener implements View.OnFocusChangeListener{

	final DiscountDialog dialog;

	DiscountFocusListener(DiscountDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		dialog.selectAllText(dialog.discountPercentEdit);
		if(v.getTag() != null && v.getTag().equals("etPosDiscountAmount") && hasFocus){
			dialog.selectAllText(dialog.discountAmountEdit);
		}
	}

}
