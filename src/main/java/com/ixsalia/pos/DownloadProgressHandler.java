/*
 * Updates the downloader's progress dialog and handles download results on the thread whose looper
 * this handler was created on. msg.obj names the phase. For "split" and "upload", msg.what is the
 * progress value and arg1/arg2 are counts shown in the message text. For "download" in sync mode,
 * msg.what is a result code: code 1 unzips the fetched file and imports it into LocalDatabase,
 * codes 0, 1 and 2 end with onDownloadFinished, and code 4 only refreshes the dialog. Outside sync
 * mode, a "download" message only refreshes the dialog.
 */
package com.ixsalia.pos;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.milestone.ZipUtil;
import com.ixsalia.network.NetworkConstants;
import com.ixsalia.network.service.PostRequestTask;

/**
 * 下载进度Handler
 */
class DownloadProgressHandler extends Handler
{
	final PosDownloaderAfterLogin downloader;

	DownloadProgressHandler(PosDownloaderAfterLogin downloader) {
		super();
		this.downloader = downloader;
	}
	@Override
	public void handleMessage(Message msg)
	{
		// msg.obj must be non-null for every message, since toString is called on it. The three
		// phase checks are separate ifs, so each message is compared against all three.
		if (msg.obj.toString().equals("split"))
        {
			downloader.progressDialog.setTitle(downloader.getString(R.string.pos_cut_upload_data));
			downloader.progressDialog.setProgress(msg.what);
			// The text joins the table total from the "nTotleDb" bundle entry, a second bundle
			// value and the arg1/arg2 counts between localized fragments.
			downloader.progressDialog.setMessage(downloader.getString(R.string.statistics_sum_title)
					+ msg.getData().get("nTotleDb") + downloader.getString(R.string.pos_data_tables_successfully_processed_first)
					+ msg.getData().get("") + downloader.getString(R.string.pos_data_tables_processed) + msg.arg1 + downloader.getString(R.string.pos_piece) + ""
					+ downloader.getString(R.string.statistics_sum_title) + msg.arg2 + downloader.getString(R.string.pos_piece) + "");
			
        }
		if (msg.obj.toString().equals("upload"))
        {
			downloader.progressDialog.setTitle(downloader.getString(R.string.pos_start_uploading_data));
			downloader.progressDialog.setProgress(msg.what);
			downloader.progressDialog.setMessage(downloader.getString(R.string.statistics_sum_title)
					+ msg.getData().get("nTotleDb") + downloader.getString(R.string.pos_data_tables_successfully_processed_first)
					+ msg.getData().get("") + downloader.getString(R.string.pos_piece) + downloader.getString(R.string.pb_upload_title) + msg.arg1
					+ "" + msg.arg2 + "");
        }
		if (msg.obj.toString().equals("download"))
        {
			// In sync mode msg.what carries a result code rather than a percentage.
			if(downloader.isSyncMode)
			{
				switch (msg.what)
                {
	                // Code 0 reports that the download from storage failed and ends the download.
	                case 0:
	                	Toast.makeText(downloader, downloader.getString(R.string.pos_sync_download_fail_by_oss_error), 1000).show();
	                	downloader.onDownloadFinished();
	                    break;
	                case 1:
	                	// Unzips the file at dirPrefix + fileName + ENCRYPTION_FILE_ENDING into
	                	// dirPrefix + fileName. fileName must already hold the downloaded file's
	                	// name, which SyncResultHandler stores before it starts the download.
	                	ZipUtil zip = new ZipUtil(downloader.getBaseContext(), downloader.dirPrefix + 
                                        downloader.fileName + NetworkConstants.ENCRYPTION_FILE_ENDING, downloader.dirPrefix + downloader.fileName,
                                        NetworkConstants.COMPRESSED_FILE_ENDING, ZipUtil.MODE_UNZIP);
	                	if (zip.success)
	                	{
	                		LocalDatabase localDatabase = new LocalDatabase(downloader.getBaseContext());
	                		Log.e("sDir",downloader.dirPrefix + downloader.fileName);
	                		// Imports from the unzipped directory. The database is closed before
	                		// either outcome is reported.
	                		boolean result = localDatabase.importFromDirectory(downloader.dirPrefix + downloader.fileName);
	                		localDatabase.close();
	                		// isSyncing is cleared after an import attempt here and after an unzip
	                		// failure below. Codes 0 and 2 leave it as it is.
	                		PostRequestTask.isSyncing = false;
	                		if (result)
	                		{
	                			// 下载数据完成
	                			Toast.makeText(downloader, downloader.getString(R.string.pos_sync_download_success), 1000).show();
	                		}
	                		else
	                		{
	                		 // 下载数据失败 解压文件失败
	    	                	Toast.makeText(downloader, downloader.getString(R.string.pos_sync_download_fail_by_decompress_file), 1000).show();
	                		}
	                		downloader.onDownloadFinished();
	                	}
	                	else
	                	{
	                		// 下载数据失败 解压文件失败
                        Toast.makeText(downloader, downloader.getString(R.string.pos_sync_download_fail_by_decompress_file), 1000).show();
                        PostRequestTask.isSyncing = false;
                        downloader.onDownloadFinished();
	                	}
	                	break;
	                case 2:
	                	// 下载数据失败 合并到正式表时失败
	                	Toast.makeText(downloader, downloader.getString(R.string.pos_sync_download_fail_by_table_data_merge), 1000).show();
	                	downloader.onDownloadFinished();
	                	break;
	                // Code 4 is an in-progress update: it shows arg1 and arg2 in the dialog and
	                // does not finish the download. Codes not handled above, such as 3, are
	                // ignored.
	                case 4:
	                	if (null != downloader.progressDialog)
	                	{
	                		downloader.progressDialog.setTitle(downloader.getString(R.string.pos_download_data));
	                		downloader.progressDialog.setProgress(msg.what);
	                		downloader.progressDialog.setMessage(downloader.getString(R.string.pos_download_data_is_being_processed) + "" + msg.arg1 + "" + msg.arg2
	                		        + "");
	                	}
	                	break;

	                default:
	                	break;
                }
			}
			else
			{
				// Outside sync mode, a download message only refreshes the dialog's title,
				// progress and text.
				if (msg.obj.toString().equals("download"))
		        {
					downloader.progressDialog.setTitle(downloader.getString(R.string.pos_download_data));
					downloader.progressDialog.setProgress(msg.what);
					downloader.progressDialog.setMessage(downloader.getString(R.string.pos_download_data_is_being_processed) + "" + msg.arg1 + "" + msg.arg2
					        + "");
		        }
			}
        }
		super.handleMessage(msg);
	}
}
