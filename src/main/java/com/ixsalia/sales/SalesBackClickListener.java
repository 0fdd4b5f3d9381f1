/*
 * Click handler that closes the Sales screen by calling finish on it.
 */
package com.ixsalia.sales;

import android.view.View;

class SalesBackClickListener implements View.OnClickListener {
	final Sales activity;

	SalesBackClickListener(Sales activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
