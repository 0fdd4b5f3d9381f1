/*
 * Shows a cancelable progress dialog on the stock list and keeps it in the list's progressDialog
 * field, then creates a NetworkConnector with the list, 15, -1, the current time and
 * Sync.syncTables, and keeps that in networkTask.
 */
package com.ixsalia.stock;

import android.app.ProgressDialog;

import com.ixsalia.autoprint.R;
import com.ixsalia.network.NetworkConnector;
import com.ixsalia.sync.Sync;

/**
 * 继承了Runnable接口 用于进度条
 * 
 */
 class StockListProgressRunnable
implements Runnable
{
    final DownloadConfirmListener dialogListener;
    StockListProgressRunnable(DownloadConfirmListener _dcl) {
	dialogListener = _dcl;
    }


    public void run()
    {
	dialogListener.stockList.progressDialog = ProgressDialog.show(dialogListener.stockList, 
		dialogListener.stockList.getString(R.string.pb_login), 
		dialogListener.stockList.getString(R.string.pb_login_connecting));
	// Cancelable lets the user dismiss the dialog; nothing here stops the network task when that
	// happens.
	dialogListener.stockList.progressDialog.setCancelable(true);
	dialogListener.stockList.networkTask = new NetworkConnector(dialogListener.stockList,
		15,
		-1L,
		System.currentTimeMillis(),
		Sync.syncTables);
    } 
}
