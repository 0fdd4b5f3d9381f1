/*
 * Updates upload.progressDialog for split and upload progress messages, choosing the branch by the
 * text of msg.obj; any other text changes nothing. msg.what sets the bar, and arg1, arg2 and the
 * bundle's nTotleDb entry are joined into the message line. Every message needs a non-null obj,
 * and split or upload messages need an existing dialog, or handleMessage throws.
 */
package com.ixsalia.test.UploadAndDownLoad;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.autoprint.R;

class UploadProgressHandler extends Handler {
	final testUpload upload;

	UploadProgressHandler(testUpload upload) {
		this.upload = upload;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		if (msg.obj.toString().equals("split")) {
			upload.progressDialog.setTitle(upload.getString(R.string.pos_cut_upload_data));
			upload.progressDialog.setProgress(msg.what);
			upload.progressDialog.setMessage(upload.getString(R.string.statistics_sum_title) + msg.getData().get("nTotleDb")
					+ upload.getString(R.string.pos_data_tables_successfully_processed_first) + msg.getData().get("") + upload.getString(R.string.pos_data_tables_processed)
					+ msg.arg1 + upload.getString(R.string.pos_piece) + ""+upload.getString(R.string.statistics_sum_title)
					+ msg.arg2 + upload.getString(R.string.pos_piece) + "");
		}
		if (msg.obj.toString().equals("upload")) {
			upload.progressDialog.setTitle(upload.getString(R.string.pos_start_uploading_data));
			upload.progressDialog.setProgress(msg.what);
			// arg1 and arg2 are appended with nothing between them, so 3 and 10 show as 310.
			upload.progressDialog.setMessage(upload.getString(R.string.statistics_sum_title) + msg.getData().get("nTotleDb")
					+ upload.getString(R.string.pos_data_tables_successfully_processed_first) + msg.getData().get("") + upload.getString(R.string.pos_piece)
					+ upload.getString(R.string.pb_upload_title) + msg.arg1 + "" + msg.arg2 + "");
		}
		super.handleMessage(msg);
	}
}
