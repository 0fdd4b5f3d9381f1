package com.alrezo.oss;

import android.util.Log;

import com.ixsalia.security.StreamUtil;
import com.alrezo.MultiThreadDownloader;
import com.alrezo.oss.constant.MimeType;
import com.alrezo.oss.model.ObjectSummary;
import com.alrezo.oss.model.ProgressCallback;
import com.obvivia.request.GetObjectRequest;
import com.obvivia.request.HeadObjectRequest;
import com.obvivia.request.OssRequest;
import com.obvivia.request.UploadRequest;
import com.obvivia.sdk.core.auth.OssAuth;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Holds one credential pair (OssAuth's unless the setters change it) and copies it onto every
 * request it builds.
 */
public class StorageClient {
	private String accessKeyId = OssAuth.accessKeyId;
	private String accessKeySecret = OssAuth.accessKeySecret;
	
	private void applyCredentials(OssRequest request) {
		request.setAccessKeyId(accessKeyId);
		request.setAccessKeySecret(accessKeySecret);
	}
	
	/**
	 * Returns null when the head request fails; a StorageException is logged, and any other
	 * exception is dropped without a log.
	 */
	public ObjectSummary getObjectSummary(String bucketName, String key) {
		ObjectSummary summary = null;
		try {
			HeadObjectRequest request = new HeadObjectRequest(bucketName, key);
			applyCredentials(request);
			summary = request.getMetadata();			
		} catch (StorageException e) {
			Log.e("getObjectSummary", e.toString());
		} catch (Exception e) {
		}
		
		return summary;
	}
	/**
	 * Unlike the other calls, failures propagate: a StorageException is rethrown as is, and
	 * anything else is wrapped in one.
	 */
	public String createFolder(String bucketName, String dir, String base64Name) {
		try {
			UploadRequest request = new UploadRequest(bucketName, dir, MimeType.DIR.toString(), base64Name);
			request.setBase64Name(base64Name);			
			applyCredentials(request);
			return request.upload();
		} catch (StorageException ossException) {
			throw ossException;
		} catch (Exception ex) {
			throw new StorageException(ex);
		}
	}
	
	public void setAccessKeyId(String accessKeyId) {
		this.accessKeyId = accessKeyId;
	}
	
	/**
	 * Returns true once the copy finishes, whatever the optional processing reported; I/O failures
	 * return false, and on that path neither stream is closed.
	 */
	public boolean saveToFile(InputStream input, String bucketName, String key, String filePath, boolean useCrc) {
		long st = System.currentTimeMillis();
        try {
            FileOutputStream output = new FileOutputStream(filePath);
            // optional processing of the stream before the plain copy, only when enabled globally
            boolean useCrcRet = false;
            // If processing runs first, it may consume part or all of the input, so the copy loop
            // below only writes what is left.
            if (useCrc && MultiThreadDownloader.streamProcessEnabled) {
            	useCrcRet = StreamUtil.decryptHeader(input, output, MultiThreadDownloader.streamProcessOption);
            }
            
            byte[] buffer = new byte[1024];
            int bytesRead = 0;
            while((bytesRead = input.read(buffer)) != -1) {
                output.write(buffer, 0, bytesRead);
            }
            output.close();
            input.close();
            long et = System.currentTimeMillis();
            // This result only selects the log tag below and never changes the return value.
            Log.e("保存文件时长：", "save::"+( useCrcRet?"aa==":"bb--") + (et-st));
            return true;
        } catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}        
        return false;
	}
	
	/**
	 * The return value is false when no stream came back, and otherwise the result of
	 * saveToFile, so a failed write returns false.
	 */
	public boolean downloadWithProgress(String bucketName, String key, String filePath,  ProgressCallback<Integer> callback) {
		try {			
			long st = System.currentTimeMillis();
			GetObjectRequest request = new GetObjectRequest(bucketName, key);		
			applyCredentials(request);		
			request.setListener(callback);
			InputStream input = request.getContent();
			long et = System.currentTimeMillis();
			Log.e("下载时长：" + callback.getStart() + "to" +callback.getEnd(), "download" + (et-st));
			if (input != null) {				
					// Only a callback whose start is 0 allows the optional processing.
					return saveToFile(input, bucketName, key, filePath, callback.getStart() == 0);
				
			} else {
				return false;
			}
		} catch (StorageException e) {
			return false;
		} catch (Exception e) {
			return false;
		}
	}
	
	public void setAccessKeySecret(String accessKeySecret) {
		this.accessKeySecret = accessKeySecret;
	}

	/**
	 * Like downloadWithProgress, this returns the result of saveToFile, but it always allows the
	 * optional processing.
	 */
	public boolean download(String bucketName, String key, String filePath) {
		try {		
			long st = System.currentTimeMillis();
			GetObjectRequest request = new GetObjectRequest(bucketName, key);		
			applyCredentials(request);		
			InputStream input = request.getContent();
			long et = System.currentTimeMillis();
			Log.e("下载时长：", "download" + (et-st)+ "date");
			if (input != null) {
				return saveToFile(input, bucketName, key, filePath, true);
			} else {
				return false;
			}
		} catch (StorageException e) {
			return false;
		} catch (Exception e) {
			return false;
		}
	}
}
