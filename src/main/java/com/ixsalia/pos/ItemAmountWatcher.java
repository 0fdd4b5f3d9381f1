/*
 * Recomputes the line amount as price times quantity whenever either editable field of the
 * item-edit dialog changes.
 */
package com.ixsalia.pos;

import android.text.Editable;
import android.text.TextWatcher;

class ItemAmountWatcher implements TextWatcher {
	final PosItemEditDialog dialog;
	ItemAmountWatcher(PosItemEditDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Each field is parsed by NumberUtil together with the matching stored value (index 0 for
		// price, 1 for quantity). The result goes through the dialog's multiply, e.g. 2.5 and 4
		// show "10.0".
		double price = NumberUtil.parseTextValue(dialog.afterDiscountPriceEdit, dialog.itemValues[0]);
		double quantity = NumberUtil.parseTextValue(dialog.quantityEdit, dialog.itemValues[1]);

		
		dialog.amountView.setText(dialog.multiply(price, quantity)+"");
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

}
