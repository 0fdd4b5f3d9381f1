/*
 * Reacts to any button of the login dialog by posting a LoginSyncTask to a new Handler, so the
 * login work runs after this click returns.
 */
package com.ixsalia.stock;

import android.content.DialogInterface;
import android.os.Handler;

class LoginDialogClickListener implements DialogInterface.OnClickListener {
	final StockListWithNoPrice activity;

	LoginDialogClickListener(StockListWithNoPrice activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		final Handler handler = new Handler();
		handler.post(new LoginSyncTask(this));
	}
}
