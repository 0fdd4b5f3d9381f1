/*
 * Starts a sync from a dialog button. It shows a non-cancellable progress dialog stored on the
 * activity, sets the static pendingSyncFlag to "Y", and builds the network connector on a worker
 * thread through BackgroundSyncRunnable.
 */
package com.ixsalia.milestone;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.ixsalia.autoprint.R;

class ProgressDialogClickListener implements DialogInterface.OnClickListener
{
	final ixsalia activity;

	ProgressDialogClickListener(ixsalia activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.progress = ProgressDialog.show(activity, activity.getString(R.string.pb_title),
				activity.getString(R.string.pb_message));
		activity.progress.setCancelable(false);
		ixsalia.pendingSyncFlag = "Y";
		new Thread(new BackgroundSyncRunnable(this)).start();
	}

}
