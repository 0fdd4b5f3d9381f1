package com.ixsalia.milestone;

import android.view.View;

/**
 * Closes the details screen; unsaved edits are discarded.
 */
class OrderDetailsCloseListener implements View.OnClickListener{
	final orderdetails o;
	
	OrderDetailsCloseListener(orderdetails o1){
		o=o1;
	}

	@Override
	public void onClick(View v) {
		o.finish();
	}

}
