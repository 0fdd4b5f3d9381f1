package com.ixsalia.milestone;

import android.view.View;

/**
 * Closes the query screen without setting a result.
 */
class OrderQueryCloseListener implements View.OnClickListener{
	final orderQuery o;
	
	OrderQueryCloseListener(orderQuery o){
		this.o=o;
	}

	@Override
	public void onClick(View arg0) {
		o.finish();
	}

}
