package com.ixsalia.milestone;

import android.content.DialogInterface;

class OrderDetailsDeleteCancelListener implements DialogInterface.OnClickListener{
	
	final OrderDetailsDeleteListener o;
	
	OrderDetailsDeleteCancelListener(OrderDetailsDeleteListener o1){
		o=o1;
	}

	/**
	 * Does nothing: the dialog dismisses and the order is kept.
	 */
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		
	}	
}
