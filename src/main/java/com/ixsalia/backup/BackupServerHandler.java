/*
 * Receives the backup upload result on the handler's thread. It shows one of two toasts, dismisses
 * any open progress dialog and finishes the server activity, whichever result arrives.
 */
package com.ixsalia.backup;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.AppLog;

class BackupServerHandler extends Handler{
	final BackUpToServer server;
	
	BackupServerHandler(BackUpToServer server){
		this.server=server;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The message object must be a non-null String; a result of "1" counts as success and any
		// other text takes the second toast.
		String result = (String)msg.obj;
		AppLog.info(AppLog.syncTag, " BackUp result is " + result);
		if (result.equals("1")){
			Toast.makeText(server, R.string.auto_upload_success_info, 1000).show();
		}else{
			Toast.makeText(server, R.string.auto_upload_success_info_1, 1000).show();
		}
		// The dialog field is cleared after dismissal so a later message does not dismiss it a
		// second time.
		if (server.progressDialog!=null){
			server.progressDialog.dismiss();
			server.progressDialog=null;
		}
		server.finish();
	}
}
