/*
 * Turns progress and completion messages into updates of upload.progressDialog, branching on the
 * text of msg.obj. For "split" and "upload", it rewrites the title and progress and builds the
 * message from msg.what, arg1, arg2 and the bundle's nTotleDb entry. In OSS mode a "download"
 * message is a result keyed by msg.what. 0 shows an OSS error, and 1 unzips the fetched file and
 * restores it into the local database. 2 shows a merge failure, and 4 is a progress update. Every
 * result other than 4 counts one processed record and ends the round.
 */
package com.ixsalia.test.UploadAndDownLoad;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.milestone.ZipUtil;
import com.ixsalia.network.NetworkConstants;
import com.ixsalia.network.service.PostRequestTask;

class ProgressMessageHandler extends Handler {
	final testUpload upload;

	ProgressMessageHandler(testUpload upload) {
		this.upload = upload;
	}

	@Override
	public void handleMessage(Message msg) {
		// Every message sent here needs a non-null obj, or toString throws. The three checks are
		// separate ifs, but at most one text can match.
		if (msg.obj.toString().equals("split")) {
			upload.progressDialog.setTitle(upload.getString(R.string.pos_cut_upload_data));
			// For split and upload messages, msg.what is used directly as the progress bar value,
			// and the dialog must already exist.
			upload.progressDialog.setProgress(msg.what);
			upload.progressDialog.setMessage(upload.getString(R.string.statistics_sum_title) + msg.getData().get("nTotleDb")
					+ upload.getString(R.string.pos_data_tables_successfully_processed_first) + msg.getData().get("") + upload.getString(R.string.pos_data_tables_processed)
					+ msg.arg1 + upload.getString(R.string.pos_piece) + ""+upload.getString(R.string.statistics_sum_title)
					+ msg.arg2 + upload.getString(R.string.pos_piece) + "");
		}
		if (msg.obj.toString().equals("upload")) {
			upload.progressDialog.setTitle(upload.getString(R.string.pos_start_uploading_data));
			upload.progressDialog.setProgress(msg.what);
			upload.progressDialog.setMessage(upload.getString(R.string.statistics_sum_title) + msg.getData().get("nTotleDb")
					+ upload.getString(R.string.pos_data_tables_successfully_processed_first) + msg.getData().get("") + upload.getString(R.string.pos_piece)
					+ upload.getString(R.string.pb_upload_title) + msg.arg1 + "" + msg.arg2 + "");
		}
		if (msg.obj.toString().equals("download")) {
			if (upload.useOss) {
				// Progress updates (what 4) are not finished downloads, so they neither count a
				// record nor end the round.
				if (msg.what != 4)
					upload.recordProcessed();
				switch (msg.what) {
					case 0:
						Toast.makeText(upload.getBaseContext(), upload.getString(R.string.pos_sync_download_fail_by_oss_error), 1000).show();
						if (upload.progressDialog != null)
							upload.progressDialog.dismiss();
						break;
					case 1:
						// The input path, dataDirectory+text plus the encryption ending, is the
						// same target DownloadResultHandler passed to the download. The output
						// folder is dataDirectory+text.
						ZipUtil zipUtil = new ZipUtil(upload.getBaseContext(), upload.dataDirectory + upload.text + NetworkConstants.ENCRYPTION_FILE_ENDING, //下载文件地址
								upload.dataDirectory + upload.text, NetworkConstants.ARCHIVE_FORMAT, ZipUtil.MODE_UNZIP);//解压文件地址
						if (zipUtil.success) {
							LocalDatabase localDatabase = new LocalDatabase(upload.getBaseContext());
							Log.e("sDir", upload.dataDirectory + upload.text);
							boolean success = localDatabase.restoreFromFile(upload.dataDirectory + upload.text);
							localDatabase.close();
							// isSyncing is reset only after an unzip attempt, whether it succeeded
							// or failed, and not in the what 0 or 2 branches.
							PostRequestTask.isSyncing = false;
							if (success) {
								upload.successCount++;
								upload.successEdit.setText(String.valueOf(upload.successCount));
								Toast.makeText(upload.getBaseContext(), upload.getString(R.string.pos_sync_download_success), 1000).show();
							} else {
								Toast.makeText(upload.getBaseContext(), upload.getString(R.string.pos_sync_download_fail_by_decompress_file), 1000).show();
							}
							if (upload.progressDialog != null)
								upload.progressDialog.dismiss();
						} else {
							Toast.makeText(upload.getBaseContext(), upload.getString(R.string.pos_sync_download_fail_by_decompress_file), 1000).show();
							PostRequestTask.isSyncing = false;
							if (upload.progressDialog != null)
								upload.progressDialog.dismiss();
						}
						break;
					case 2:

						Toast.makeText(upload.getBaseContext(), upload.getString(R.string.pos_sync_download_fail_by_table_data_merge), 1000).show();

						if (upload.progressDialog != null)
							upload.progressDialog.dismiss();

						break;
					case 4:
						// Here msg.what is 4, so the bar is set to 4, while arg1 and arg2 supply
						// the counts shown in the text.
						upload.progressDialog.setTitle(upload.getString(R.string.pos_download_data));
						upload.progressDialog.setProgress(msg.what);
						upload.progressDialog.setMessage(upload.getString(R.string.pos_download_data_is_being_processed) + "" + msg.arg1 + "" + msg.arg2 + "");

						break;
				}
				if (msg.what != 4)
					upload.onRoundFinished();
			} else {
				// This repeats the enclosing download check, so it is always true here. Outside
				// OSS mode a download message only updates the dialog and never counts a record or
				// ends the round.
				if (msg.obj.toString().equals("download")) {
					upload.progressDialog.setTitle(upload.getString(R.string.pos_download_data));
					upload.progressDialog.setProgress(msg.what);
					upload.progressDialog.setMessage(upload.getString(R.string.pos_download_data_is_being_processed) + "" + msg.arg1 + "" + msg.arg2 + "");
				}
			}

		}
		super.handleMessage(msg);
	}
}
