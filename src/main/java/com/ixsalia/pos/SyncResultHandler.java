/*
 * Reports the outcome of a sync request keyed by msg.arg2 and, in sync mode, starts the follow-up
 * template download. It first records the message through storeMessage and dismisses the progress
 * dialog unless in sync mode. Each listed failure code shows its own toast. Any other code counts
 * as success: in sync mode it builds the server object path from the stored sync directory and
 * template name, saves msg.obj as the local file name and starts an asynchronous download
 * reporting to downloader.handler; otherwise it shows a success toast. onDownloadFinished is
 * called at the end only outside sync mode.
 */
package com.ixsalia.pos;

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

class SyncResultHandler extends ResultHandler
{
	final PosDownloaderAfterLogin downloader;

	SyncResultHandler(PosDownloaderAfterLogin downloader) {
        super();
        this.downloader = downloader;
    }

    @Override
	public void handleMessage(Message msg)
	{
		storeMessage(msg);
		// In sync mode the progress dialog stays open for the download started in the default
		// branch.
		if (null != downloader.progressDialog && !downloader.isSyncMode)
		{
			downloader.progressDialog.dismiss();
		}
		// 3001 and 3002 share one message, and so do 4002 and 4004.
		switch (msg.arg2)
		{
    		case 1001:
                // 上传数据失败
                Toast.makeText(downloader, downloader.getString(R.string.pos_sync_upload_fail_by_network), 1000).show();
                break;
    			case 2001:
    				// 上传数据失败 创建文件失败
    				Toast.makeText(downloader, downloader.getString(R.string.pos_sync_upload_fail_by_build_file), 1000).show();
    				break;
    	        case 2002:
    	        	// 上传数据失败 压缩文件失败
    	        	Toast.makeText(downloader, downloader.getString(R.string.pos_sync_upload_fail_by_compress_file), 1000).show();
    	            break;
    	        case 2003:
    	        	// 上传数据失败 加密文件失败
    	        	Toast.makeText(downloader, downloader.getString(R.string.pos_sync_upload_fail_by_encrypt_file), 1000).show();
    	            break;
    	        case 3001:
    	        	Toast.makeText(downloader, downloader.getString(R.string.pos_sync_upload_fail_by_upload_file), 1000).show();
    	            break;
    	        case 3002:
    	        	Toast.makeText(downloader, downloader.getString(R.string.pos_sync_upload_fail_by_upload_file), 1000).show();
    	            break;
    	        case 3003:
    	        	// 上传数据失败 云同步连接超时
    	        	Toast.makeText(downloader, downloader.getString(R.string.pos_sync_upload_fail_by_time_out), 1000).show();
    	            break;
    	        case 4002:
    	        	Toast.makeText(downloader, downloader.getString(R.string.pos_sync_upload_fail_by_server_handles_data), 1000).show();
    	            break;
    	        case 4004:
    	        	Toast.makeText(downloader, downloader.getString(R.string.pos_sync_upload_fail_by_server_handles_data), 1000).show();
    	        	break;
    	        case 5002:
    	        	// 下载数据失败 解密文件失败
    	        	Toast.makeText(downloader, downloader.getString(R.string.pos_sync_download_fail_by_decrypt_file), 1000).show();
    	        	break;
    	        case 5003:
    	        	// 下载数据失败 解压文件失败
    	        	Toast.makeText(downloader, downloader.getString(R.string.pos_sync_download_fail_by_decompress_file), 1000).show();
    	        	break;
    	        case 6001:
    	        	// 下载数据失败 读取目录也解压文件失败
    	        	Toast.makeText(downloader, downloader.getString(R.string.pos_sync_download_fail_by_open_decompressed_file),
    	        	        1000).show();
    	        	break;
    	        case 6002:
    	        	// 下载数据失败 读取解压文件失败
                Toast.makeText(downloader, downloader.getString(R.string.pos_sync_download_fail_by_read_decompressed_file), 1000)
                        .show();
    	        	break;
    	        case 6003:
    	        	// 下载数据失败 合并数据失败
    	        	Toast.makeText(downloader, downloader.getString(R.string.pos_sync_download_fail_by_table_data_merge), 1000).show();
    	        	break;
    	            
    	        case 7001:
                    // 无需上传
                    Toast.makeText(downloader, downloader.getString(R.string.no_need_to_update_the_data), 1000).show();
                    break;

                // Every code not listed above lands here, including the success code.
                default:
    	        	if (downloader.isSyncMode)
    	        	{
    	        		DownloadManager downloadManager = new DownloadManager(downloader.getBaseContext());
                    SettingsStore settingsStore = new SettingsStore(downloader.getBaseContext());
                    String sTemplateName = settingsStore.getTemplateName();
                    // The stored template name must be a decimal number, or Long.parseLong throws.
                    // The parsed id goes to generateUniqueId, and PasswordHasher hashes that
                    // result with the name into the last download argument.
                    long lTemplateId = Long.parseLong(sTemplateName);
                    // msg.obj must be the file name string. It is kept on the downloader so
                    // DownloadProgressHandler unzips from the same path this download writes to.
                    downloader.fileName = (String) msg.obj;
                    // For sync directory "d" and template "42", the object name is
                    // "d/template/42." followed by the compressed ending and then the encrypted
                    // ending.
                    String sServerObjectName = settingsStore.getSyncDirectory() + "/template/" + sTemplateName + "." + NetworkConstants.COMPRESSED_FILE_ENDING + NetworkConstants.ENCRYPTION_FILE_ENDING;
                    settingsStore.close();
                    Log.e("sServerObjectName",sServerObjectName);
                    Log.e("sDir + sDownloadFileName+networkParameters.ENCRYPTION_FILE_ENDING",
                            downloader.dirPrefix + downloader.fileName + NetworkConstants.ENCRYPTION_FILE_ENDING);
					downloadManager.downloadAsyncFull(
								downloader.handler,
								"",
								sServerObjectName,
								downloader.dirPrefix + downloader.fileName + NetworkConstants.ENCRYPTION_FILE_ENDING,
								5,
								true,
                            PasswordHasher.hash(sTemplateName, ActivityRouter.generateUniqueId(lTemplateId)));
    	        	}
    	        	else
    	        	{
    	        		Toast.makeText(downloader, downloader.getString(R.string.pos_sync_download_success), 1000).show();
    	        	}
    	        	break;
       }
		// Runs after every code, failures included, but only outside sync mode.
		if (!downloader.isSyncMode)
		{
			downloader.onDownloadFinished();
		}
	}
}
