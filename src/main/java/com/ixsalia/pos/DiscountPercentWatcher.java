/*
 * Mirror of the amount watcher. It parses the typed percent with 100.0 as the fallback and asks
 * the dialog to split the receivable into a discount amount string and an after-discount string.
 * The two strings fill the amount field and the after-discount label.
 */
package com.ixsalia.pos;

import android.text.Editable;
import android.text.TextWatcher;

class DiscountPercentWatcher implements TextWatcher{

	final DiscountDialog dialog;

	DiscountPercentWatcher(DiscountDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void afterTextChanged(Editable s) {
		double percent = NumberUtil.parseTextValue(dialog.discountPercentEdit, 100.0);
		String[] str = dialog.splitAmounts(percent, dialog.receivable, dialog.minimumAmount);//计算优惠金额
		// The amount watcher is detached during this write so its recompute does not overwrite the
		// percent the user is typing.
		dialog.discountAmountEdit.removeTextChangedListener(dialog.amountWatcher);
		dialog.discountAmountEdit.setText(str[0]);
		dialog.discountAmountEdit.addTextChangedListener(dialog.amountWatcher);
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
