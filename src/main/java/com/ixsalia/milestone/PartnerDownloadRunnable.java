package com.ixsalia.milestone;

import android.app.ProgressDialog;

import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkConnector;
import com.ixsalia.sync.Sync;

/**
 * Shows the progress dialog and starts the partner data download (op 15) on the partner screen.
 */
class PartnerDownloadRunnable implements Runnable {
	final BusinessPartnerDialogClickListener listener;

	PartnerDownloadRunnable(BusinessPartnerDialogClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		BusinessPartner activity = listener.partnerActivity;
		activity.progressDialog = ProgressDialog.show(activity, activity.getString(R.string.pb_title),
				activity.getString(R.string.pb_incomeSumActivity_getdata));
		activity.progressDialog.setCancelable(true);
		activity.networkTask = new NetworkConnector(activity, 15, -1L, System.currentTimeMillis(), Sync.syncTables);
	}
}
