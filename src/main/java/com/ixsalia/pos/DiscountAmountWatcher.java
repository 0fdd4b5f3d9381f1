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
		double price = NumberUtil.parseTextValue(dialog.amountInput, 0.0);
		String[] str = dialog.computeFromAmount(price, dialog.total,dialog.precision);//计算优惠百分比
		dialog.percentInput.removeTextChangedListener(dialog.amountWatcher);
		dialog.percentInput.setText(str[0]);
		dialog.percentInput.addTextChangedListener(dialog.amountWatcher);
		dialog.wipeInput.setText(str[1]);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

}
