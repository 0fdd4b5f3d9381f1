/*
 * Click handler that shows the stock-price hint text as a toast on the product operation screen it
 * was built with; it keeps no state beyond that activity.
 */
package com.ixsalia.milestone;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class StockPriceHintListener implements View.OnClickListener {
	final productOperationActivity operationActivity;
	StockPriceHintListener(productOperationActivity operationActivity){
		this.operationActivity=operationActivity;
	}
	@Override
	public void onClick(View v) {
		Toast.makeText(
				operationActivity.getApplicationContext(),
				operationActivity.getString(R.string.pc_stockPriceHint),
				5000).show();
	}
}
