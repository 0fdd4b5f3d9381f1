/*
 * Recomputes the line total as quantity times unit price after the total field changes, so a typed
 * total is replaced by the computed one, shown with two decimals. Nothing happens when the unit
 * price is empty, when the quantity is empty or a bare sign, or when either value fails to parse.
 */
package com.ixsalia.milestone;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ixsalia.autoprint.R;

import java.text.DecimalFormat;

/**
 * 总价文本变化监听器
 */
class TotalPriceTextWatcher implements TextWatcher{
	final sellOut activity;

	TotalPriceTextWatcher(sellOut activity) {
		this.activity=activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		EditText et_itemTotalPrice = (EditText) activity.findViewById(R.id.s_totalPriceValue);
		String itemAmount = ((EditText) activity.findViewById(R.id.s_amountValue)).getText().toString().trim();
		String itemUnitPrice = ((EditText) activity.findViewById(R.id.s_unitPriceValue)).getText().toString().trim();
		if (!itemUnitPrice.equals("")) {
			if (itemAmount.equals("") || itemAmount.equals("+") || itemAmount.equals("-")) {
				return;
			} else {
				double dPrice;
				try {
					double iUnitPrice = Double.parseDouble(itemUnitPrice);
					dPrice = Double.parseDouble(itemAmount) * iUnitPrice;
				} catch (NumberFormatException e) {
					return;
				}
				// The activity's totalPriceWatcher is detached during the write; otherwise setText
				// would call afterTextChanged again. Example: quantity 3 and unit price 1.5 give
				// 4.50.
				et_itemTotalPrice.removeTextChangedListener(activity.totalPriceWatcher);
				et_itemTotalPrice.setText(new DecimalFormat("0.00").format(dPrice));
				et_itemTotalPrice.addTextChangedListener(activity.totalPriceWatcher);
				return;
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}

}
