/*
 * Reports the result code of a sync upload, carried in msg.arg2, as a toast on the Sync screen. It
 * first records the message via storeMessage and dismisses the shared progress dialog. Named codes
 * show failure or no-update texts; every other code, including any that the switch does not list,
 * is reported as an upload success.
 */
package com.ixsalia.sync;

import android.os.Message;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.network.ResultHandler;

class UploadResultHandler extends ResultHandler {
	final Sync sync;
	
	UploadResultHandler(Sync sync)
	{
		this.sync = sync;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.storeMessage(msg);
		// The dialog is dismissed for every code, because no follow-up work starts from this
		// handler.
		if(sync.progressDialog != null){
			sync.progressDialog.dismiss();
		}
		System.out.println("msg="+msg.arg2);
		switch(msg.arg2)
		{
		case 1001:
			Toast.makeText(sync.getBaseContext(), sync.getString(R.string.pos_sync_upload_fail_by_network),
					1000).show();
			break;
		case 2001:
			Toast.makeText(sync.getBaseContext(), sync.getString(R.string.pos_sync_upload_fail_by_build_file),
					1000).show();
			break;
		case 2002:
			Toast.makeText(sync.getBaseContext(), sync.getString(R.string.pos_sync_upload_fail_by_compress_file),
					1000).show();
			break;
		case 2003:
			Toast.makeText(sync.getBaseContext(), sync.getString(R.string.pos_sync_upload_fail_by_encrypt_file),
					1000).show();
			break;
		case 3001:
			Toast.makeText(sync.getBaseContext(), sync.getString(R.string.pos_sync_upload_fail_by_upload_file),
					1000).show();
			break;
		// 3002 shows the same text as 3001, and 4004 the same text as 4002.
		case 3002:
			Toast.makeText(sync.getBaseContext(), sync.getString(R.string.pos_sync_upload_fail_by_upload_file),
					1000).show();
			break;
		case 3003:
			Toast.makeText(sync.getBaseContext(), sync.getString(R.string.pos_sync_upload_fail_by_time_out),
					1000).show();
			break;
		case 4002:
			Toast.makeText(sync.getBaseContext(), sync.getString(R.string.pos_sync_upload_fail_by_server_handles_data),
					1000).show();
			break;
		case 4004:
			Toast.makeText(sync.getBaseContext(), sync.getString(R.string.pos_sync_upload_fail_by_server_handles_data),
					1000).show();
			break;
		case 7001:
			Toast.makeText(sync.getBaseContext(), sync.getString(R.string.no_need_to_update_the_data),
					1000).show();
			break;
		// An unlisted code such as 5002 also shows the success text here.
		default:
			Toast.makeText(sync.getBaseContext(), sync.getString(R.string.pos_sync_upload_success),
					1000).show();
			break;	
		}
	}
}
