/*
 * Both stages write into sync.progressDialog. msg.obj picks the stage and msg.what sets the bar,
 * while the nTotleDb and nDb bundle entries, together with arg1 and arg2, fill in the message
 * text.
 */
package com.ixsalia.sync;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.autoprint.R;

/**
 * Shows split and upload progress of a sync in its progress dialog.
 */
class UploadProgressHandler extends Handler{
	final Sync sync;
	
	UploadProgressHandler(Sync sync)
	{
		this.sync = sync;
	}
	
	@Override
	public void handleMessage(Message msg) {
		
		// msg.obj must be non-null, because toString is called on it. Any value other than "split"
		// or "upload" skips both blocks and only reaches super.handleMessage.
		if(msg.obj.toString().equals("split")){
			// Returning here also skips super.handleMessage.
			if(sync.progressDialog==null){
				return;
			}
			// 显示上传进度信息
			sync.progressDialog.setTitle(sync.getString(R.string.pos_cut_upload_data));
			sync.progressDialog.setProgress(msg.what);
			sync.progressDialog.setMessage(sync.getString(R.string.statistics_sum_title)
					+ msg.getData().get("nTotleDb")
					+ sync.getString(R.string.pos_data_tables_successfully_processed_first)
					+ msg.getData().get("nDb")
					+ sync.getString(R.string.pos_data_tables_processed)
					+ msg.arg1 + sync.getString(R.string.pos_piece) + "（"
					+ sync.getString(R.string.statistics_sum_title) + msg.arg2
					+ sync.getString(R.string.pos_piece) + "）");
		}
		if(msg.obj.toString().equals("upload")) // 上传
		{
			if(sync.progressDialog==null){
				return;
			}
			// 显示上传进度信息
			sync.progressDialog.setTitle(sync.getString(R.string.pos_start_uploading_data));
			sync.progressDialog.setProgress(msg.what);
			// In the upload stage, arg1 and arg2 are shown as done/total with a k suffix: for
			// example, 120 and 480 show 120k/480k. In the split stage they are piece counts.
			sync.progressDialog.setMessage(sync.getString(R.string.statistics_sum_title)
					+ msg.getData().get("nTotleDb")
					+ sync.getString(R.string.pos_data_tables_successfully_processed_first)
					+ msg.getData().get("nDb")+ sync.getString(R.string.pos_piece)
					+ sync.getString(R.string.pb_upload_title) + msg.arg1 + "k"
					+ '/' + msg.arg2 + 'k');
			
		}
		super.handleMessage(msg);
	}
}
