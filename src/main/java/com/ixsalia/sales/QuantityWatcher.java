/*
 * Recalculates the line amount after each edit of the quantity field as quantity times unit price.
 * The result is formatted to two decimals and written into amount, orderAmount and orderReceived.
 * Nothing is recalculated while the price field is blank. It detaches the activity's amountWatcher
 * during the write, so the amount field's watcher does not turn this value back into a price.
 */
package com.ixsalia.sales;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;

import java.text.DecimalFormat;

class QuantityWatcher implements TextWatcher {
	final Sales_new_quick_input activity;

	QuantityWatcher(Sales_new_quick_input activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		ActivityTracker.trackEvent(activity,"ixsalia_android_quick_sales_click_input_qty");
		double quantity = 0.0;
		double netPrice = 0.0;
		double amount = 0.0;

		String sQuantity = activity.quantity.getText().toString().trim();
		String sNetPrice = activity.netPrice.getText().toString().trim();

		boolean isEmpty = false;

		if (!sNetPrice.equals("")) {
			// A lone sign is treated like a blank quantity, since "+" or "-" on its own cannot be
			// parsed while a number is still being typed.
			if (sQuantity.equals("") || sQuantity.equals("+")
					|| sQuantity.equals("-")) {
				isEmpty = true;
			}

			if (!isEmpty) {
				// On a parse failure, a toast is shown but the calculation below still runs, with
				// any value not parsed left at 0.0.
				try {
					netPrice = Double.parseDouble(sNetPrice);
					quantity = Double.parseDouble(sQuantity);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(activity.getApplicationContext(),
							activity.getString(R.string.sales_new_numberFormatError), 2000).show();
				}

				activity.amount.removeTextChangedListener(activity.amountWatcher);
				// For example, a quantity of 4 at a price of 1.25 gives 5.00. A quantity of 0 is
				// not skipped here and writes 0.00.
				amount = quantity * netPrice;
				DecimalFormat df2 = new DecimalFormat("0.00");
				activity.amount.setText(df2.format(amount));
				activity.orderAmount.setText(df2.format(amount));
				// If cf_isPaidorNotConf is true or missing, the received field copies the amount;
				// otherwise it is set to 0.00.
				if (activity.getSharedPreferences("com.ixsalia.milestone_preferences", Context.MODE_PRIVATE)
						.getBoolean("cf_isPaidorNotConf", true))
					activity.orderReceived.setText(df2.format(amount));
				else{
					activity.orderReceived.setText("0.00");
				}
				activity.amount.addTextChangedListener(activity.amountWatcher);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence text,
			int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start,
			int before, int count) {
	}
}
