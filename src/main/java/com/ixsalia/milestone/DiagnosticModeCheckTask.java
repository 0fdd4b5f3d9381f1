package com.ixsalia.milestone;

import android.content.Intent;
import android.os.Message;

import com.ixsalia.download.FileDownloader;
import com.ixsalia.network.NetworkConnector;
import com.ixsalia.sample.SyncTask;
import com.ixsalia.util.NetUtil;

/**
 * Runs the diagnostic steps in order and reports each stage code through diagnosticHandler: 0 start, 1 no
 * network, 2 slow, 3 checking.
 */
class DiagnosticModeCheckTask implements Runnable {
	final DiagnosticModeStartListener startListener;
	
	DiagnosticModeCheckTask(DiagnosticModeStartListener startListener) {
		this.startListener = startListener;
	}
	
	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 0;
		startListener.diagnosticModeActivity.diagnosticHandler.sendMessage(msg);
		
		// With no network it stops at flag 1; upload and download are skipped.
		if (!NetUtil.isNetworkAvailable(startListener.diagnosticModeActivity)) {									
			//the internet is not available
			startListener.diagnosticModeActivity.state = 1;
				
			Message msgToUpdateUI = new Message();
			msgToUpdateUI.what = startListener.diagnosticModeActivity.state;
			
			startListener.diagnosticModeActivity.diagnosticHandler.sendMessage(msgToUpdateUI);
		} else {
			SyncTask task = new SyncTask(startListener.diagnosticModeActivity, new Intent());
			task.runUpload(startListener.diagnosticModeActivity.uiHandler);
			task.runDownload(startListener.diagnosticModeActivity.uiHandler);
			
			// downloadSpeed is static, so it reflects the last download done in the process.
			System.out.println("kb=" + FileDownloader.downloadSpeed);
			
			// A speed below 10.0 stops at flag 2 and never creates the connector.
			if (FileDownloader.downloadSpeed < 10.0) {
				// the bandwidth is not enough
				startListener.diagnosticModeActivity.state = 2;
				Message msgToUpdateUI = new Message();
				msgToUpdateUI.what = startListener.diagnosticModeActivity.state;
				
				startListener.diagnosticModeActivity.diagnosticHandler.sendMessage(msgToUpdateUI);
			} else {
				//check the upload
				startListener.diagnosticModeActivity.state = 3;

				Message msgToUpdateUI = new Message();
				msgToUpdateUI.what = startListener.diagnosticModeActivity.state;
				
				startListener.diagnosticModeActivity.diagnosticHandler.sendMessage(msgToUpdateUI);
				// Request type 16 uses the sync window fields, the same window the start
				// button sets.
				startListener.diagnosticModeActivity.networkTask = new NetworkConnector(
					startListener.diagnosticModeActivity,
					16, 
					startListener.diagnosticModeActivity.startTime,
					startListener.diagnosticModeActivity.endTime);
			}
		}
	}
}
