package com.ixsalia.milestone;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.ixsalia.autoprint.R;

class ProductChangePriceConfirmListener implements DialogInterface.OnClickListener{
	final productChangePrice a;

	ProductChangePriceConfirmListener(productChangePrice a){
		this.a=a;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		a.progressDialog = ProgressDialog.show(a, a.getString(R.string.pb_title), a.getString(R.string.pb_message));
		a.progressDialog.setCancelable(true);

		// The sync runs off the UI thread while the cancelable progress dialog stays up.
		new Thread(new ProductChangePriceSyncRunnable(this)).start();
	}

}
