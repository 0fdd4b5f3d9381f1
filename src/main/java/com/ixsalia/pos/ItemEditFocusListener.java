/*
 * Points the keypad at the price field on any focus change, and switches it to quantity only when
 * the quantity field, recognised by its tag, gains focus.
 */
package com.ixsalia.pos;

import android.view.View;

class ItemEditFocusListener implements View.OnFocusChangeListener {
	final PosItemEditDialog dialog;
	ItemEditFocusListener(PosItemEditDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		dialog.setKeypadInput(dialog.afterDiscountPriceEdit);
		if(v.getTag()!=null && v.getTag().equals("etPosItemEditQuantity") && hasFocus){
			dialog.setKeypadInput(dialog.quantityEdit);
		}
	}
}
