/*
 * Keeps the discount dialog's percent field and after-discount label in step with the typed
 * discount amount. It parses the amount with 0.0 as the fallback and asks the dialog to compute
 * both display strings from it, the receivable and the minimum amount.
 */
package com.ixsalia.pos;

import android.text.Editable;
import android.text.TextWatcher;

class DiscountAmountWatcher implements TextWatcher{

	final DiscountDialog dialog;

	DiscountAmountWatcher(DiscountDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void afterTextChanged(Editable s) {
		double price = NumberUtil.parseTextValue(dialog.discountAmountEdit, 0.0);
		String[] str = dialog.computeDiscountValues(price, dialog.receivable,dialog.minimumAmount);//计算优惠百分比
		// The percent watcher is detached while the percent text is set. Otherwise its
		// afterTextChanged would fire and write a recomputed value over the amount the user is
		// typing.
		dialog.discountPercentEdit.removeTextChangedListener(dialog.percentWatcher);
		dialog.discountPercentEdit.setText(str[0]);
		dialog.discountPercentEdit.addTextChangedListener(dialog.percentWatcher);
		dialog.afterDiscountView.setText(str[1]);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
