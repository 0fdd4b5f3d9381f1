/*
 * Downloads a URL into a local file and returns true once it has been written and the input
 * closed. When the encrypt flag is set, the input and output streams are also passed to
 * StreamUtil.copy along with a PasswordHasher hash of mHttp and key. Both overloads follow the
 * same steps, but only the first sends per-chunk progress to an Android Handler. Each completed
 * call overwrites the shared static downloadSpeed.
 */
package com.ixsalia.download;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.security.PasswordHasher;
import com.ixsalia.security.StreamUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class FileDownloader {
	// Speed of the last download, in KB per second.
	public static double downloadSpeed;
	public static boolean download(Handler h,String urlString, String path, String fileName,String mHttp,String key,boolean encrypt) throws IOException {
		if(fileName==null||fileName.isEmpty())
		fileName = urlString.substring(urlString.lastIndexOf("/") + 1);

		URL url = new URL(urlString);
		URLConnection con = url.openConnection();
		con.connect();
		InputStream is = con.getInputStream();
		int nFileSize = con.getContentLength();
		System.out.println("nFileSize=" + nFileSize);
		// getContentLength returns -1 when the length is unknown, and the progress division below
		// needs a positive size.
		if (nFileSize <= 0)
			throw new RuntimeException("could not get file size");
		if (is == null)
			throw new RuntimeException("could not retrieve file");
		
		// The path is joined without a separator, so it must already end with one.
		FileOutputStream fos = new FileOutputStream(path + fileName);
		if (encrypt)
			StreamUtil.copy(is, fos, PasswordHasher.hash(mHttp, key));
		byte[] buf = new byte[1024];
		int totalBytesCopied = 0;
		int bytesRead = 0;
		long time = System.currentTimeMillis();
		while ((bytesRead = is.read(buf)) != -1) {
			fos.write(buf, 0, bytesRead);
			totalBytesCopied += bytesRead;
			// The long cast keeps the product from overflowing int: 30,000,000 bytes times 100
			// would exceed Integer.MAX_VALUE.
			int progress = (int) ((long) totalBytesCopied * 100 / nFileSize);
			// what = percent done, arg1/arg2 = downloaded/total size in thousands of bytes
			Message msg = new Message();
			msg.what = progress;
			msg.obj = "download";
			msg.arg1 = totalBytesCopied / 1000;
			msg.arg2 = nFileSize / 1000;
			h.sendMessage(msg);
		}
		fos.close();

		time = System.currentTimeMillis() - time;
		System.out.println("nFileSize=" + nFileSize);
		// The speed uses the reported size and elapsed milliseconds: 2,048,000 bytes in 1000 ms
		// gives 2048000*1000/1024/1000 = 2000 KB/s.
		downloadSpeed = nFileSize * 1000d / 1024d / time;
		System.out.println("kb=" + downloadSpeed);
			// Only a failure to close the input yields false; earlier failures are thrown.
			try {
				is.close();
				return true;
			} catch (Exception ex) {
				ex.printStackTrace();
				return false;
			}

	}
	/**
	 * Same steps as the Handler overload, but without sending any progress messages.
	 */
	public static boolean download(String urlString, String path, String fileName,String mHttp,String key,boolean encrypt) throws IOException {
		if(fileName==null||fileName.isEmpty())
			fileName = urlString.substring(urlString.lastIndexOf("/") + 1);
		
		URL url = new URL(urlString);
		URLConnection con = url.openConnection();
		con.connect();
		InputStream is = con.getInputStream();
		int nFileSize = con.getContentLength();
		System.out.println("nFileSize=" + nFileSize);
		if (nFileSize <= 0)
			throw new RuntimeException("could not get file size");
		if (is == null)
			throw new RuntimeException("could not retrieve file");
		
		FileOutputStream fos = new FileOutputStream(path + fileName);
		if (encrypt)
		StreamUtil.copy(is, fos, PasswordHasher.hash(mHttp, key));
		byte[] buf = new byte[1024];
		int totalBytesCopied = 0;
		int bytesRead = 0;
		long time = System.currentTimeMillis();
		while ((bytesRead = is.read(buf)) != -1) {
			fos.write(buf, 0, bytesRead);
			totalBytesCopied += bytesRead;
			int progress = totalBytesCopied * 100 / nFileSize;
		}
		fos.close();
		
		time = System.currentTimeMillis() - time;
		System.out.println("nFileSize=" + nFileSize);
		downloadSpeed = nFileSize * 1000d / 1024d / time;
		System.out.println("kb=" + downloadSpeed);
		try {
			is.close();
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		
	}
}
