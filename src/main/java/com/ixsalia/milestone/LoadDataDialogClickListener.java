/*
 * Dialog button handler that shows a progress dialog and then posts LoadDataRunnable to a Handler
 * on the calling thread. The network connector is therefore created in a later message-loop turn,
 * after the dialog is shown.
 */
package com.ixsalia.milestone;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.ixsalia.autoprint.R;

class LoadDataDialogClickListener implements DialogInterface.OnClickListener {
	final incomeSumActivity activity;
	
	LoadDataDialogClickListener(incomeSumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.pb_title), activity.getString(R.string.pb_incomeSumActivity_getdata));
		Handler h = new Handler();
    	h.post(new LoadDataRunnable(this));
	}
}
