/*
 * Closes the order operation screen on click without saving, since it only finishes the activity
 * and sets no result.
 */
package com.ixsalia.milestone;

import android.view.View;

class OrderOperationCloseListener implements View.OnClickListener{
	final orderOperationActivity activity;
	
	OrderOperationCloseListener(orderOperationActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}

}
