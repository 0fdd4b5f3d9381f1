/*
 * Handles the negative button of the delete-order confirmation dialog. onClick does nothing, so
 * the dialog just closes and the order is kept.
 */
package com.ixsalia.milestone;

import android.content.DialogInterface;

class OrderDetailsDeleteCancelListener implements DialogInterface.OnClickListener{
	
	final OrderDetailsDeleteListener orderDetailsDeleteListener;
	
	OrderDetailsDeleteCancelListener(OrderDetailsDeleteListener orderDetailsDeleteListener){
		this.orderDetailsDeleteListener=orderDetailsDeleteListener;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		
	}	
}
