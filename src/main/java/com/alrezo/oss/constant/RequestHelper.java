package com.alrezo.oss.constant;

import com.alrezo.oss.StorageException;
import com.alrezo.oss.model.ObjectMetadata;
import com.obvivia.util.OssUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * Path encoding, response metadata and the signature of the storage requests.
 */
public class RequestHelper {

	/** Percent-encodes each segment of an object path, keeping the slashes. */
	public String encodePath(String path) {
		String[] segments = path.split("/", -1);
		StringBuilder sb = new StringBuilder();
		try {
			for (int i = 0; i < segments.length; i++)
				sb.append(i > 0 ? "/" : "").append(URLEncoder.encode(segments[i], "UTF-8").replace("+", "%20"));
		} catch (UnsupportedEncodingException e) {
			throw new StorageException(e);
		}
		return sb.toString();
	}

	public static ObjectMetadata parseMetadata(HttpResponse response) throws ParseException {
		ObjectMetadata metadata = new ObjectMetadata();
		for (Header header : response.getAllHeaders()) {
			String name = header.getName().toLowerCase(), value = header.getValue();
			if (name.equals("content-type"))
				metadata.setContentType(value);
			else if (name.equals("content-length"))
				metadata.setSize(value);
			else if (name.equals("content-encoding"))
				metadata.setContentEncoding(value);
			else if (name.equals("content-disposition"))
				metadata.setContentDisposition(value);
			else if (name.equals("cache-control"))
				metadata.setCacheControl(value);
			else if (name.equals("etag"))
				metadata.setEtag(value);
			else if (name.equals("last-modified"))
				metadata.setLastModified(OssUtils.parseGmt(value));
			else
				metadata.addHeader(name, value);
		}
		return metadata;
	}

	/**
	 * "OSS accessId:signature", the signature being the Base64 HMAC-SHA1 (key accessKey) of the
	 * method, content MD5, content type, date, the x-oss- headers ("name:value\n" each) and the
	 * resource "/bucket/object".
	 */
	public static String buildAuthorization(String accessId, String accessKey, String method, String contentMd5,
			String contentType, String date, String ossHeaders, String resource) {
		try {
			return "OSS " + accessId + ":" + OssUtils.hmacSha1(method + "\n" + contentMd5 + "\n" + contentType + "\n"
					+ date + "\n" + ossHeaders + resource, accessKey);
		} catch (Exception e) {
			throw new StorageException(e);
		}
	}
}
