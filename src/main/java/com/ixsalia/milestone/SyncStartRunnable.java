/*
 * Runs on the product list's thread after the sync dialog click: it shows a cancelable progress
 * dialog, then creates a NetworkConnector for Sync.syncTables, storing both on the product list
 * activity rather than here.
 */
package com.ixsalia.milestone;

import android.app.ProgressDialog;

import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkConnector;
import com.ixsalia.sync.Sync;

class SyncStartRunnable implements Runnable {
	final ProductDialogClickListener parentListener;
	SyncStartRunnable(ProductDialogClickListener parentListener){
		this.parentListener=parentListener;
	}
	@Override
	public void run() {
		parentListener.productListActivity.progressDialog=ProgressDialog.show(parentListener.productListActivity, parentListener.productListActivity.getString(R.string.pb_title), 
				parentListener.productListActivity.getString(R.string.pb_incomeSumActivity_getdata));
		parentListener.productListActivity.progressDialog.setCancelable(true);
		// The dialog is already showing when the connector is built; the timestamp argument is the
		// current time in milliseconds.
		parentListener.productListActivity.syncTask=new NetworkConnector(parentListener.productListActivity, 15,
				-1L, System.currentTimeMillis(), Sync.syncTables);
	}
}
