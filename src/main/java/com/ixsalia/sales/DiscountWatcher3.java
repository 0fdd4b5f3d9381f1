package com.ixsalia.sales;

import android.text.Editable;
import android.text.TextWatcher;

import java.text.DecimalFormat;

/** The discount (percent) of the quick order screen applies to the amount of its line. */
class DiscountWatcher3 implements TextWatcher {
	final Sales_new_quick_input activity;

	DiscountWatcher3(Sales_new_quick_input activity) {
		this.activity = activity;
	}

	public void afterTextChanged(Editable s) {
		try {
			double discount = s.toString().trim().equals("") ? 100 : Double.parseDouble(s.toString().trim());
			String total = new DecimalFormat("0.00").format(Double.parseDouble(activity.amount.getText().toString().trim()) * discount / 100);
			activity.orderAmount.setText(total);
			activity.orderReceived.setText(total);
		} catch (NumberFormatException e) {
			// no amount yet
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
