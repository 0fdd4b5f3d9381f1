package com.ixsalia.milestone;

import android.view.View;

/**
 * Closes the order operation screen without saving anything entered.
 */
class OrderOperationCloseListener implements View.OnClickListener{
	final orderOperationActivity o;
	
	OrderOperationCloseListener(orderOperationActivity o){
		this.o=o;
	}

	@Override
	public void onClick(View arg0) {
		o.finish();
	}

}
