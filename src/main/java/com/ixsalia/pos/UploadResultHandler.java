/*
 * Reports the outcome of an upload keyed by msg.arg2. It records the message with storeMessage,
 * dismisses the progress dialog when present and shows a toast for each listed failure code. Any
 * other code is treated as success, and onDownloadFinished is then called for every code.
 */
package com.ixsalia.pos;

import android.os.Message;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.network.ResultHandler;

class UploadResultHandler extends ResultHandler
{
	final PosDownloaderAfterLogin downloader;

	UploadResultHandler(PosDownloaderAfterLogin downloader) {
        super();
        this.downloader = downloader;
    }

    @Override
	public void handleMessage(Message msg)
	{
		storeMessage(msg);
		if (null != downloader.progressDialog)
		{
			downloader.progressDialog.dismiss();
		}
		System.out.println("msg="+msg.arg2);
		// The failure codes match SyncResultHandler's upload-side codes without the 5xxx and 6xxx
		// download ones; 3001/3002 and 4002/4004 each share a message.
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
	        case 7001:
                // 无需上传
                Toast.makeText(downloader, downloader.getString(R.string.no_need_to_update_the_data), 1000).show();
                break;
	        // There is no sync-mode check here, so any unlisted code, including an unexpected one,
	        // shows the upload success toast.
	        default:
	        	// 上传数据成功
	        	Toast.makeText(downloader, downloader.getString(R.string.pos_sync_upload_success), 1000).show();
		}
		downloader.onDownloadFinished();
	}
}
