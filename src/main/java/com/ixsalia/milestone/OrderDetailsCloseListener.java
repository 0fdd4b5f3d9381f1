/*
 * Closes the order details screen when the bound view is clicked, by finishing the activity this
 * listener holds.
 */
package com.ixsalia.milestone;

import android.view.View;

class OrderDetailsCloseListener implements View.OnClickListener{
	final orderdetails activity;
	
	OrderDetailsCloseListener(orderdetails activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
