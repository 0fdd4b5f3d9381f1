/*
 * Negative button handler for the change-price dialog. It does nothing, so the dialog closes
 * without starting a sync.
 */
package com.ixsalia.milestone;

import android.content.DialogInterface;

class ProductChangePriceCancelListener implements DialogInterface.OnClickListener{
	final productChangePrice activity;

	ProductChangePriceCancelListener(productChangePrice activity){
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		
	}

}
