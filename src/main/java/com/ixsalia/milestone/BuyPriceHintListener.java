/*
 * Click handler for the product operation screen that shows the buy-price hint text from resources
 * as a toast, using that activity's application context.
 */
package com.ixsalia.milestone;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class BuyPriceHintListener implements View.OnClickListener {
	final productOperationActivity operationActivity;
	BuyPriceHintListener(productOperationActivity operationActivity){
		this.operationActivity=operationActivity;
	}
	@Override
	public void onClick(View v) {
		Toast.makeText(operationActivity.getApplicationContext(),
				operationActivity.getString(R.string.pc_buyPriceHint), 5000).show();
	}
}
