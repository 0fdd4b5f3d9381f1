/*
 * Downloads one object from the storage endpoint with a signed GET, either whole or as a byte
 * range. The constructor sets bucket and key, and setListener derives a Range header from the
 * callback's start and end. getContent runs the inherited execute, which validates the parameters,
 * calls buildRequest and returns the response or null. Credentials must be set through the
 * inherited setters before getContent, so that the signature includes them.
 */
package com.obvivia.request;

import com.alrezo.oss.model.ObjectSummary;
import com.alrezo.oss.model.ProgressCallback;
import com.alrezo.oss.constant.HttpMethod;
import com.alrezo.oss.constant.RequestHelper;
import com.obvivia.util.OssUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

public class GetObjectRequest extends OssRequest {
	private String bucketName;
	private String objectKey;
	private ProgressCallback<Integer> listener;

	/**
	 * Stays null unless setListener runs, and buildRequest sends it as the Range header only when
	 * it is set.
	 */
	private String range = null;
	
	private String ifMatch = null;
	private String ifNoneMatch = null;

	private String ifModifiedSince = null;
	private String ifUnmodifiedSince = null;
	
	private String responseOverride = null;

	public GetObjectRequest(String bucketName, String objectKey) {
		super(HttpMethod.GET);
		this.bucketName = bucketName;
		this.objectKey = objectKey;
	}

	@Override
	protected void validateParams() {
		if (OssUtils.isEmpty(bucketName) || OssUtils.isEmpty(objectKey))
			throw new IllegalArgumentException("bucketName or objectKey not properly set");
	}

	public void setListener(ProgressCallback<Integer> listener) {
		this.listener = listener;
		// The listener must not be null, because its start and end are read here at once; start 0
		// and end 99 give "bytes=0-99".
		range = "bytes=" + listener.getStart() + "-" + listener.getEnd();
	}

	@Override
	protected HttpUriRequest buildRequest() {
		String url = "";
		String u = "/" + bucketName + "/" + objectKey;
		String enu = helper.encodePath(u);
		url = endpoint + enu;

		HttpUriRequest request = new HttpGet(url);
		String ts = OssUtils.currentGmtDate();
		request.setHeader("Date", ts);
		// The signature covers the unencoded path u, while the URL carries the encoded one.
		request.setHeader("Authorization", RequestHelper.buildAuthorization(accessId, accessKey, method.toString(), "", "", ts, "", u));
		if (range != null)
			request.setHeader("Range", range);

		return request;
	}

	public InputStream getContent() {
		InputStream contentStream = null;
		HttpResponse response = this.execute();
		if (response != null) {

			ObjectSummary summary = new ObjectSummary(bucketName, objectKey);
			try {
				try {
					// Metadata is parsed before the body stream is taken, so a parse failure
					// leaves contentStream null.
					summary.setMetadata(RequestHelper.parseMetadata(response));
					contentStream = response.getEntity().getContent();
				} catch (ParseException e) {
					e.printStackTrace();
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		// Null when execute failed or reading failed; otherwise the caller reads the body from
		// this stream.
		return contentStream;
	}

}
