/*
 * Recalculates the line amount after each edit of the unit price field. It normalizes a leading
 * decimal point, multiplies quantity by price, and writes the formatted result into amount,
 * orderAmount and orderReceived. It works on the same activity fields as the amount and quantity
 * watchers, and detaches amountWatcher during its own writes so that the two fields' watchers do
 * not trigger each other. For any non-blank price, it then compares the price with the stored
 * stock price of the selected product and shows a toast if the price is lower.
 */
package com.ixsalia.sales;

import android.content.Context;
import android.database.Cursor;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.util.TextUtil;

import java.text.DecimalFormat;

class NetPriceWatcher implements TextWatcher {
	final Sales_new_quick_input activity;

	NetPriceWatcher(Sales_new_quick_input activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		ActivityTracker.trackEvent(activity,"ixsalia_android_quick_sales_click_business_price");
		double quantity = 0.0;
		double netPrice = 0.0;
		double amount = 0.0;

		String sQuantity = activity.quantity.getText().toString().trim();
		String sNetPrice = activity.netPrice.getText().toString().trim();

		// a leading "." becomes "0."
		if (sNetPrice.indexOf(".") == 0 || sNetPrice.indexOf("+.") == 0
				|| sNetPrice.indexOf("-.") == 0) {
			// replace acts on every dot: ".5" becomes "0.5" and "-.5" becomes "-0.5". setText
			// changes the field this method reads from, so any watcher on it runs again.
			sNetPrice = sNetPrice.replace(".", "0.");
			activity.netPrice.setText(sNetPrice);

		}
		boolean isEmpty = false;
		if (sNetPrice.length() == 0 || sNetPrice == "" || sNetPrice.equals(null)
				|| sNetPrice == ".") {
			isEmpty = true;
		}

		// The amount is recalculated only when the quantity is non-blank and TextUtil.parseDouble
		// reads it as nonzero, and the price is non-blank.
		if (!(sQuantity == "" || sQuantity.equals(null) || sQuantity.length() == 0)) {

			quantity = TextUtil.parseDouble(sQuantity);
			if (!(quantity == 0 || isEmpty)) {
				// Detached while amount is written, so that the amount field's watcher does not
				// recompute the price from this value.
				activity.amount.removeTextChangedListener(activity.amountWatcher);

				try {
					quantity = Double.parseDouble(sQuantity);
					netPrice = Double.parseDouble(sNetPrice);
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(activity.getApplicationContext(),
							activity.getString(R.string.sales_new_numberFormatError), 2000).show();
				}

				// For example, a quantity of 3 at a price of 2.5 writes 7.50 to both amount and
				// orderAmount.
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
		// Runs for any non-blank price, whether or not the quantity branch above was taken.
		if (!isEmpty){
			checkStockPrice(activity.productIdLabel.getText().toString(),netPrice);
		}
	}

	// warns when a sale price is below the stock price
	private void checkStockPrice(String productId,double netPrice){
		// Opens its own SalesDocumentDao and closes it at the end of the method. The check applies
		// only when getBusinessTypeCode returns 100001 and a product id is set.
		SalesDocumentDao dbPaydetail = new SalesDocumentDao(activity);
		long nBusinessType = dbPaydetail.getBusinessTypeCode(Sales_new_quick_input.unusedKey);
		if (nBusinessType == 100001L && !productId.equals("")){
			Cursor cursor = dbPaydetail.queryStockPrice(productId);
			if (cursor.moveToFirst()){
				double fStockPrice = cursor.getDouble(cursor.getColumnIndex("fStockPrice"));
				// For example, a stock price of 8.00 against a price of 7.50 shows the warning,
				// while equal prices do not.
				if (fStockPrice > netPrice){
					Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.s_sellPriceIsMuchLow), 300).show();
				}
				cursor.close();
			}
		}
		dbPaydetail.close();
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
