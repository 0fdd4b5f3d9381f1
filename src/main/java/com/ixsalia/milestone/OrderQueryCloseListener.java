/*
 * Closes the order query screen on click by finishing its activity; no result is set here.
 */
package com.ixsalia.milestone;

import android.view.View;

class OrderQueryCloseListener implements View.OnClickListener{
	final orderQuery activity;
	
	OrderQueryCloseListener(orderQuery activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
