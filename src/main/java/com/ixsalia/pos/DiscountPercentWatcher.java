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
		double percent = NumberUtil.parseTextValue(dialog.percentInput, 100.0);
		String[] str = dialog.computeFromPercent(percent, dialog.total, dialog.precision);//计算优惠金额
		dialog.amountInput.removeTextChangedListener(dialog.percentWatcher);
		dialog.amountInput.setText(str[0]);
		dialog.amountInput.addTextChangedListener(dialog.percentWatcher);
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
