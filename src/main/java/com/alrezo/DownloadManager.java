package com.alrezo;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alrezo.oss.StorageClient;

/**
 * Fetches an object from object storage on a background thread.
 * The handler then gets obj "download" with what 1 (saved to the file) or 0 (failed).
 */
public class DownloadManager {
	/** The bucket of a request that names none. */
	public static String defaultBucket = "91laiqian";

	public DownloadManager(Context context) {
	}

	public void downloadAsync(Handler handler, String bucketName, String key, String filePath, int threadCount) {
		downloadAsyncFull(handler, bucketName, key, filePath, threadCount, false, null);
	}

	/** With streamProcess, the file starts with the header option (StreamUtil), which is checked and removed. */
	public void downloadAsyncFull(final Handler handler, String bucketName, final String key, final String filePath,
			final int threadCount, boolean streamProcess, String option) {
		MultiThreadDownloader.streamProcessEnabled = streamProcess;
		MultiThreadDownloader.streamProcessOption = option;
		final String bucket = bucketName == null || bucketName.length() == 0 ? defaultBucket : bucketName;
		new Thread() {
			public void run() {
				StorageClient client = new StorageClient();
				Message msg = new Message();
				msg.obj = "download";
				msg.what = MultiThreadDownloader.download(client, bucket, key, filePath, threadCount) ? 1 : 0;
				handler.sendMessage(msg);
			}
		}.start();
	}
}
