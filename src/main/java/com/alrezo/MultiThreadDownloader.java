package com.alrezo;

import com.alrezo.oss.StorageClient;
import com.alrezo.oss.model.ObjectSummary;
import com.alrezo.oss.model.ProgressCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Downloads one object in byte ranges on several threads at once, each range into its own part
 * file, then joins the parts in order.
 */
public class MultiThreadDownloader {
	/** Whether the first range goes through StreamUtil's header check, and the header it expects. */
	public static boolean streamProcessEnabled = false;
	public static String streamProcessOption = null;
	private static final long MIN_PART_SIZE = 64 * 1024;

	public static boolean download(final StorageClient client, final String bucketName, final String key, String filePath,
			int threadCount) {
		ObjectSummary summary = client.getObjectSummary(bucketName, key);
		if (summary == null)
			return false;
		long size = Long.parseLong(summary.getMetadata().getSize());
		long partSize = Math.max(size / threadCount + 1, MIN_PART_SIZE);
		int count = (int) ((size + partSize - 1) / partSize);
		Thread[] threads = new Thread[count];
		final boolean[] done = new boolean[count];
		for (int i = 0; i < count; i++) {
			final int index = i;
			final String partPath = filePath + ".part" + i;
			final ProgressCallback<Integer> range = new ProgressCallback<Integer>(i * partSize, Math.min(size, (i + 1) * partSize) - 1);
			threads[i] = new Thread() {
				public void run() {
					done[index] = client.downloadWithProgress(bucketName, key, partPath, range);
				}
			};
			threads[i].start();
		}
		boolean success = true;
		try {
			OutputStream out = new FileOutputStream(filePath);
			byte[] buffer = new byte[8192];
			for (int i = 0; i < count; i++) {
				threads[i].join();
				File part = new File(filePath + ".part" + i);
				success &= done[i] && part.exists();
				if (part.exists()) {
					InputStream in = new FileInputStream(part);
					for (int n; (n = in.read(buffer)) > 0;)
						out.write(buffer, 0, n);
					in.close();
					part.delete();
				}
			}
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return success;
	}
}
