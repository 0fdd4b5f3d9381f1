/*
 * Recomputes the unit price while the amount field is being edited. On each text change it divides
 * the entered amount by the quantity and writes the result into netPrice. It also copies the
 * amount into orderAmount and into orderReceived. All values are read from and written to fields
 * of the shared Sales_new_quick_input activity. While it writes netPrice, it detaches the
 * activity's netPriceWatcher so that the reverse calculation from price to amount does not run.
 */
package com.ixsalia.sales;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.TextUtil;

import java.text.DecimalFormat;

class AmountWatcher3 implements TextWatcher {
	final Sales_new_quick_input activity;

	AmountWatcher3(Sales_new_quick_input activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence text,
			int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence text, int start,
			int before, int count) {
		double quantity = 0.0;
		double netPrice = 0.0;
		double amount = 0.0;

		String sQuantity = activity.quantity.getText().toString().trim();
		String sNetPrice = activity.netPrice.getText().toString().trim();
		String sAmount = activity.amount.getText().toString().trim();

		boolean isEmpty = false;
		// A blank quantity, or one that TextUtil.parseDouble reads as 0, moves focus to the
		// quantity field and skips every update, so the division below never runs with a zero
		// quantity.
		if (sQuantity == "" || sQuantity.equals(null)
				|| sQuantity.length() == 0
				|| TextUtil.parseDouble(sQuantity) == 0) {
			activity.quantity.requestFocus();
			isEmpty = true;
		} else {
			// When the amount field is blank, nothing is recalculated and the other fields keep
			// their text.
			if (sAmount.length() == 0 || sAmount == "" || sAmount.equals(null)
					|| sAmount == ".") {
				isEmpty = true;
			}

			if (!isEmpty) {
				// Detached before netPrice is changed, so that its watcher does not recompute the
				// amount from the price written here.
				activity.netPrice.removeTextChangedListener(activity.netPriceWatcher);
				try {
					quantity = Double.parseDouble(sQuantity);
					amount = Double.parseDouble(sAmount);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(activity.getApplicationContext(),
							activity.getString(R.string.sales_new_numberFormatError), 2000).show();
				}
				// For example, an amount of 25 with a quantity of 4 gives 6.25, and an amount of
				// 10 with a quantity of 3 is shown as 3.33 after DecimalFormat("0.00").
				netPrice = amount / quantity;

				DecimalFormat df2 = new DecimalFormat("0.00");
				activity.netPrice.setText(df2.format(netPrice));
				activity.orderAmount.setText(df2.format(amount));
				// If cf_isPaidorNotConf is true or missing, the received field copies the amount;
				// otherwise it is set to 0.00.
				if (activity.getSharedPreferences("com.ixsalia.milestone_preferences", Context.MODE_PRIVATE)
						.getBoolean("cf_isPaidorNotConf", true))
					activity.orderReceived.setText(df2.format(amount));
				else{
					activity.orderReceived.setText("0.00");
				}
				// Re-attached only after every write, so later user edits to netPrice are watched
				// again.
				activity.netPrice.addTextChangedListener(activity.netPriceWatcher);
			}
		}
	}
}
