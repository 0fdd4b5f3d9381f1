/*
 * Click handler that runs the Sales screen's search with an empty string.
 */
package com.ixsalia.sales;

import android.view.View;

class SalesSearchClickListener implements View.OnClickListener {
	final Sales activity;

	SalesSearchClickListener(Sales activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.search("");
	}
}
