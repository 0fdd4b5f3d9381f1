/*
 * Dialog button handler that shows a cancelable progress dialog on the history listener's
 * activity, then runs ReconciliateSyncThreadRunnable on a new thread.
 */
package com.ixsalia.milestone;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.ixsalia.autoprint.R;

class ReconciliateSyncThreadListener implements DialogInterface.OnClickListener
{
	final ReconciliateActivity.HistoryClickListener reconciliation;
	ReconciliateSyncThreadListener (ReconciliateActivity.HistoryClickListener rec)
	{
		reconciliation = rec;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		// The dialog is shown here, before the thread starts, because Android requires dialogs to
		// be shown from the UI thread.
		reconciliation.activity.progressDialog = ProgressDialog.show(reconciliation.activity, reconciliation.activity.getString(R.string.pb_title), 
				reconciliation.activity.getString(R.string.pb_incomeSumActivity_getdata));
		reconciliation.activity.progressDialog.setCancelable(true);
		new Thread(new ReconciliateSyncThreadRunnable(this)).start();
	}
}
