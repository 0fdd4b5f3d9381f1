/*
 * Dialog button handler for incomeSumActivity. It dismisses any progress dialog and cancels any
 * running sync task, then nulls both fields so later checks see nothing in progress.
 */
package com.ixsalia.milestone;

import android.content.DialogInterface;

class ClearDialogClickListener implements DialogInterface.OnClickListener {
	final incomeSumActivity activity;
	
	ClearDialogClickListener(incomeSumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	    if (activity.progressDialog!=null) {
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
	    }
		if (activity.syncTask != null) {
			activity.syncTask.cancel();
			activity.syncTask = null;
		}
	}
}
