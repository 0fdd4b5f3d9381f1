package com.obvivia.request;

import com.alrezo.oss.constant.HttpMethod;
import com.alrezo.oss.constant.RequestHelper;
import com.obvivia.util.OssUtils;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Puts an empty object of the given content type (a folder: MimeType.DIR); its name goes along
 * Base64-encoded as the user metadata x-oss-meta-name.
 */
public class UploadRequest extends OssRequest {
	private String bucketName;
	private String objectKey;
	private String contentType;
	private String base64Name;

	public UploadRequest(String bucketName, String objectKey, String contentType, String base64Name) {
		super(HttpMethod.PUT);
		this.bucketName = bucketName;
		this.objectKey = objectKey;
		this.contentType = contentType;
		this.base64Name = base64Name;
	}

	public void setBase64Name(String base64Name) {
		this.base64Name = base64Name;
	}

	@Override
	protected void validateParams() {
		if (OssUtils.isEmpty(bucketName) || OssUtils.isEmpty(objectKey))
			throw new IllegalArgumentException("bucketName or objectKey not properly set");
	}

	@Override
	protected HttpUriRequest buildRequest() {
		String u = "/" + bucketName + "/" + objectKey;
		HttpPut request = new HttpPut(endpoint + helper.encodePath(u));
		String ts = OssUtils.currentGmtDate();
		request.setHeader("Date", ts);
		request.setHeader("Content-Type", contentType);
		request.setHeader("x-oss-meta-name", base64Name);
		request.setHeader("Authorization", RequestHelper.buildAuthorization(accessId, accessKey, method.toString(), "", contentType, ts,
				"x-oss-meta-name:" + base64Name + "\n", u));
		return request;
	}

	/** @return the ETag of the stored object, or null when the request failed */
	public String upload() {
		try {
			HttpResponse response = execute();
			Header etag = response == null ? null : response.getFirstHeader("ETag");
			return etag == null ? null : etag.getValue();
		} finally {
			releaseConnections();
		}
	}
}
