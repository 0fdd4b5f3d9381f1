/*
 * Fetches an object's metadata with a HEAD request that is signed in the same way as the GET
 * request. getMetadata runs the inherited execute, turns the response headers into an
 * ObjectSummary and shuts the instance's client down in finally.
 */
package com.obvivia.request;

import android.util.Log;

import com.alrezo.oss.model.ObjectSummary;
import com.alrezo.oss.StorageException;
import com.alrezo.oss.constant.HttpMethod;
import com.alrezo.oss.constant.RequestHelper;
import com.obvivia.util.OssUtils;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpUriRequest;

public class HeadObjectRequest extends OssRequest{
	private String bucketName;
	private String objectKey;
	
	public HeadObjectRequest(String bucketName, String objectKey) {
		super(HttpMethod.HEAD);
		this.bucketName = bucketName;
		this.objectKey = objectKey;
	}
	
	@Override
	protected void validateParams() {
		if(OssUtils.isEmpty(bucketName) || OssUtils.isEmpty(objectKey))
			throw new IllegalArgumentException("bucketName or objectKey not properly set");
	}

	@Override
	protected HttpUriRequest buildRequest() {
		String url ="";
		String u = "/" + bucketName + "/" + objectKey;
		String enu = helper.encodePath(u);
		url = endpoint + enu;
		HttpHead request = new HttpHead(url);
		String ts = OssUtils.currentGmtDate();
		request.setHeader("Date", ts);
		request.setHeader("Authorization", RequestHelper.buildAuthorization( accessId,  accessKey,  method.toString(),  "",  "",  ts,  "",  u));
		return request;
	}
	
	public ObjectSummary getMetadata(){
		ObjectSummary summary = null;
		HttpResponse res = null;
		try {
			// Any exception from execute or from metadata parsing is logged and turns into a null
			// result. This includes the IllegalArgumentException that validateParams throws.
			res = execute();
			summary = new ObjectSummary(bucketName, objectKey);
			summary.setMetadata(RequestHelper.parseMetadata(res));

		}catch (StorageException e) {
			Log.e("osse", e.toString());
			return null;
		}catch (Exception e) {
			Log.e("osse", e.toString());
			return null;
		}finally{
			// Runs on both success and failure, so the client is shut down even when null is
			// returned.
			releaseConnections();
		}
		return summary;
	}

}
