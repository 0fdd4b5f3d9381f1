/*
 * Runs when the user confirms the change-price dialog. It shows a progress dialog, then starts a
 * background sync on a new thread.
 */
package com.ixsalia.milestone;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.ixsalia.autoprint.R;

class ProductChangePriceConfirmListener implements DialogInterface.OnClickListener{
	final productChangePrice activity;

	ProductChangePriceConfirmListener(productChangePrice activity){
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.pb_title), activity.getString(R.string.pb_message));
		// Cancelable, so the back key dismisses the progress dialog while the thread keeps
		// running.
		activity.progressDialog.setCancelable(true);

		new Thread(new ProductChangePriceSyncRunnable(this)).start();
	}

}
