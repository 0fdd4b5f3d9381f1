/*
 * Reacts to edits of the quantity field on the sell-out screen by filling in the line's price
 * fields. When a nonzero quantity and a unit price are both present, it hands off to the
 * activity's unit price watcher so the total follows the new quantity. When there is no unit price
 * but a total is present, it derives the unit price as the total divided by the quantity. An
 * empty, sign-only or zero quantity only moves focus back to the quantity field.
 */
package com.ixsalia.milestone;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.TextUtil;

import java.text.DecimalFormat;

/**
 * 数量文本变化监听器
 */
class AmountTextWatcher implements TextWatcher{
	final sellOut activity;

	AmountTextWatcher(sellOut activity) {
		this.activity=activity;
	}

	@Override
	public void afterTextChanged(Editable s) { }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) { }

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		EditText et_Amount = (EditText) activity.findViewById(R.id.s_amountValue);
		String itemAmount = et_Amount.getText().toString().trim();
		String itemTotalPrice = ((EditText) activity
				.findViewById(R.id.s_totalPriceValue)).getText().toString().trim();
		EditText et_itemUnitPrice = (EditText) activity.findViewById(R.id.s_unitPriceValue);
		// A bare sign is turned away here, so the Double.parseDouble calls below never receive it.
		if (itemAmount != "" && !itemAmount.equals(null)
				&& itemAmount.length() != 0 && !itemAmount.equals("-") && !itemAmount.equals("+")
				&& TextUtil.parseDouble(itemAmount) != 0) {
			// a price from a pick, a scan or typing gives the total (as on the quick order screen)
			if (et_itemUnitPrice.getText().toString().trim().length() > 0) {
				// Calling the unit price watcher directly makes it recompute the total from the
				// current unit price and this quantity.
				activity.unitPriceWatcher.afterTextChanged(et_itemUnitPrice.getText());
			} else if(!(itemTotalPrice.length() == 0 || itemTotalPrice == "" || itemTotalPrice.equals(null) || itemTotalPrice.equals("."))) {
				// The unit price watcher is detached while the derived price is written, so that
				// write does not trigger a new total; it is attached again right after. Example:
				// total 10.00 and quantity 4 give a unit price of 2.50.
				et_itemUnitPrice.removeTextChangedListener(activity.unitPriceWatcher);
				double iAmount = Double.parseDouble(itemAmount);

				double dPrice = Double.parseDouble(itemTotalPrice) / iAmount;
				// The "0.00" pattern always shows two decimals; 10 divided by 3 shows as 3.33.
				et_itemUnitPrice.setText(new DecimalFormat("0.00").format(dPrice));
				et_itemUnitPrice.addTextChangedListener(activity.unitPriceWatcher);
			}
		}else{
			et_Amount.requestFocus();
		}
	}

}
