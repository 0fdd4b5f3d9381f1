/*
 * Turns the result code of a sync download, carried in msg.arg2, into feedback on the Sync screen
 * that owns this handler. Each listed code shows a toast. Any other code reaches the default
 * branch. While sync.enabled is set, that branch starts a download of the configured template,
 * which reports back through sync.messageHandler; otherwise it announces success.
 */
package com.ixsalia.sync;

import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.security.PasswordHasher;
import com.ixsalia.network.NetworkConstants;
import com.ixsalia.network.ResultHandler;
import com.ixsalia.util.ActivityRouter;
import com.ixsalia.util.SettingsStore;
import com.alrezo.DownloadManager;

// 下载回调
class DownloadResultHandler extends ResultHandler {
	final Sync sync;
	
	DownloadResultHandler(Sync sync)
	{
		this.sync = sync;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.storeMessage(msg);
		// The dialog stays open only when sync.enabled is set and arg2 is 4001. No case matches
		// 4001, so the default branch then starts the template download while the dialog is still
		// visible.
		if(sync.progressDialog!=null&&(!sync.enabled||(sync.enabled&&msg.arg2!=4001)))
		{
			sync.progressDialog.dismiss();
		}
		// 3001 and 3002 share a text, as do 4002 and 4004.
		switch (msg.arg2) {
		case 1001:
			Toast.makeText(sync.getBaseContext(),
					sync.getString(R.string.pos_sync_upload_fail_by_network),
					1000).show();
			break;
		case 2001:
			Toast.makeText(sync.getBaseContext(),
					sync.getString(R.string.pos_sync_upload_fail_by_build_file),
					1000).show();
			break;
		case 2002:
			Toast.makeText(
					sync.getBaseContext(),
					sync.getString(R.string.pos_sync_upload_fail_by_compress_file),
					1000).show();
			break;
		case 2003:
			Toast.makeText(
					sync.getBaseContext(),
					sync.getString(R.string.pos_sync_upload_fail_by_encrypt_file),
					1000).show();
			break;
		case 3001:
			Toast.makeText(
					sync.getBaseContext(),
					sync.getString(R.string.pos_sync_upload_fail_by_upload_file),
					1000).show();
			break;
		case 3002:
			Toast.makeText(
					sync.getBaseContext(),
					sync.getString(R.string.pos_sync_upload_fail_by_upload_file),
					1000).show();
			break;
		case 3003:
			Toast.makeText(
					sync.getBaseContext(),
					sync.getString(R.string.pos_sync_upload_fail_by_time_out),
					1000).show();
			break;
		case 4002:
			Toast.makeText(
					sync.getBaseContext(),
					sync.getString(R.string.pos_sync_upload_fail_by_server_handles_data),
					1000).show();
			break;
		case 4004:
			Toast.makeText(
					sync.getBaseContext(),
					sync.getString(R.string.pos_sync_upload_fail_by_server_handles_data),
					1000).show();
			break;
		case 5002:
			Toast.makeText(
					sync.getBaseContext(),
					sync.getString(R.string.pos_sync_download_fail_by_decrypt_file),
					1000).show();
			break;
		case 5003:
			Toast.makeText(
					sync.getBaseContext(),
					sync.getString(R.string.pos_sync_download_fail_by_decompress_file),
					1000).show();
			break;
		case 6001:
			Toast.makeText(
					sync.getBaseContext(),
					sync.getString(R.string.pos_sync_download_fail_by_open_decompressed_file),
					1000).show();
			break;
		case 6002:
			Toast.makeText(
					sync.getBaseContext(),
					sync.getString(R.string.pos_sync_download_fail_by_read_decompressed_file),
					1000).show();
			break;
		case 6003:
			Toast.makeText(
					sync.getBaseContext(),
					sync.getString(R.string.pos_sync_download_fail_by_table_data_merge),
					1000).show();
			break;
		case 7001:
			Toast.makeText(
					sync.getBaseContext(),
					sync.getString(R.string.no_need_to_update_the_data),
					1000).show();
			break;
		default
:			if (sync.enabled) {
				
				DownloadManager downloadManager = new DownloadManager(sync.getBaseContext());
				SettingsStore settingsStore = new SettingsStore(sync.getBaseContext());
				String sTemplateID = settingsStore.getTemplateId();
				// The stored template id must parse as a long. A null or non-numeric id throws
				// NumberFormatException before any download starts.
				long lTemplateID = Long.parseLong(sTemplateID);
				// 设置本地文件名
				sync.pendingMessage = ((String) msg.obj);
				// 设置远程下载文件名（服务器）
				String sServerObjectName = settingsStore.getServerRoot() + "/template/"
						+ sTemplateID + '.'
						+ NetworkConstants.COMPRESSION_FILE_ENDING
						+ NetworkConstants.ENCRYPTION_FILE_ENDING;
				settingsStore.save();

				Log.e("sServerObjectName", sServerObjectName);

				Log.e("sDir + sDownloadFileName+networkParameters.ENCRYPTION_FILE_ENDING",
						sync.dataDir
								+ sync.pendingMessage
								+ NetworkConstants.ENCRYPTION_FILE_ENDING);

				// msg.obj must be a String holding the local file name. Example: with template id
				// "12", the remote object is the server root plus "/template/12." and both
				// endings, and it is saved to sync.dataDir + msg.obj + the encryption ending. The
				// last argument is derived from the id both as text and as the parsed number.
				downloadManager.downloadAsyncFull(sync.messageHandler, "91laiqian",
						sServerObjectName, sync.dataDir
								+ sync.pendingMessage
								+ NetworkConstants.ENCRYPTION_FILE_ENDING,
						5, true,
						PasswordHasher.hash(sTemplateID, ActivityRouter.generateUniqueId(lTemplateID)));
			} else {
				// Without sync.enabled, every unlisted code, 4001 included, is shown as a finished
				// download.
				Toast.makeText(sync.getBaseContext(),
						sync.getString(R.string.pos_sync_download_success),
						1000).show();
			}
			break;
		}
	}
	
}
