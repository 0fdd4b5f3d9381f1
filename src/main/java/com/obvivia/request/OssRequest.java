/*
 * Base class for the signed storage requests. Subclasses supply validateParams and buildRequest,
 * and execute runs them in that order on the instance's own HTTP client. When a response has
 * status 400 or above, ErrorParser parses its XML body, the error code is logged and null is
 * returned instead of the response. The endpoint is static, so changing it affects every request
 * built afterwards.
 */
package com.obvivia.request;

import android.util.Log;

import com.alrezo.oss.model.ErrorResponse;
import com.alrezo.oss.StorageException;
import com.alrezo.oss.constant.HttpMethod;
import com.alrezo.oss.constant.RequestHelper;
import com.ixsalia.pos.printer.PosConfig;
import com.obvivia.xml.ErrorParser;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

public abstract class OssRequest {

	public static String endpoint = "http://" + PosConfig.DEFAULT_ADDRESS + "/oss";
	public static String endpointHost = PosConfig.DEFAULT_ADDRESS;

	protected RequestHelper helper = new RequestHelper();
	protected HttpClient httpClient;
	protected HttpMethod method;

	protected String accessId;
	protected String accessKey;

	public OssRequest(HttpMethod method) {
		super();
		this.method = method;
		httpClient = new DefaultHttpClient();
	}

	abstract protected void validateParams();

	abstract protected HttpUriRequest buildRequest();

	/**
	 * Consumes the response body; ErrorParser.parse closes the stream.
	 */
	protected ErrorResponse parseError(HttpResponse response) throws IOException {
		InputStream inputStream = response.getEntity().getContent();
		return new ErrorParser().parse(inputStream);
	}

	public void setAccessKeyId(String accessId) {
		this.accessId = accessId;
	}

	public void setAccessKeySecret(String accessKey) {
		this.accessKey = accessKey;
	}

	/**
	 * @return the response, or null when the request failed
	 */
	protected HttpResponse execute() {
		HttpResponse response = null;
		// Called outside the try, so its IllegalArgumentException reaches the caller instead of
		// becoming a null result.
		validateParams();
		 
		try {
			response = httpClient.execute(buildRequest());

			int statusCode = response.getStatusLine().getStatusCode();
			// 4xx and 5xx responses carry an XML error body
			if (statusCode / 100 > 3) {
				// 404/100 is 4, so a 404 lands here; 304/100 is 3, so 3xx responses are returned
				// like successes.
				ErrorResponse errorResponse = parseError(response);
				StorageException se = new StorageException(errorResponse);
				String errorCode = se.getCode();
				Log.e("osse",errorCode);
				return null;
			}
		} catch(StorageException e) {
			Log.e("osse", e.toString());
			return null;

		} catch (Exception e) {
			Log.e("osse", e.toString());
			return null;
		}

		return response;
	}

	/**
	 * Callers run this once they are done with the response, as HeadObjectRequest does in finally.
	 */
	protected void releaseConnections() {
		httpClient.getConnectionManager().shutdown();
	}

}
