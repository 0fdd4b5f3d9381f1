package com.ixsalia.milestone;

import android.content.DialogInterface;

class ProductChangePriceCancelListener implements DialogInterface.OnClickListener{
	final productChangePrice a;

	ProductChangePriceCancelListener(productChangePrice a){
		this.a=a;
	}

	/**
	 * Does nothing: the dialog dismisses and no sync starts.
	 */
	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		
	}

}
