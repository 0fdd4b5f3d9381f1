/*
 * Dialog button handler that shows a cancelable progress dialog on the reconciliation activity,
 * then posts ReconciliateSyncRunnable to create the network task.
 */
package com.ixsalia.milestone;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.ixsalia.autoprint.R;

class ReconciliateSyncListener implements DialogInterface.OnClickListener
{
	final ReconciliateActivity activity;
	ReconciliateSyncListener (ReconciliateActivity act)
	{
		activity = act;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.pb_title), activity.getString(R.string.pb_incomeSumActivity_getdata));
		activity.progressDialog.setCancelable(true);
		// A new Handler posts to the current thread's looper, so the runnable runs on that thread
		// after this click returns.
		Handler handler = new Handler();
		handler.post(new ReconciliateSyncRunnable(this));
	}
}
