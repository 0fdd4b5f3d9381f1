package com.obvivia.sdk.core.auth;

import com.alrezo.oss.constant.RequestHelper;

/** The access key pair of the program's object storage and the request signature. */
public class OssAuth {
	public static String accessKeyId = "ixsalia-pos";
	public static String accessKeySecret = "ixsalia-oss-secret";

	public static String buildAuthorization(String accessId, String accessKey, String method, String contentMd5,
			String contentType, String date, String ossHeaders, String resource) {
		return RequestHelper.buildAuthorization(accessId, accessKey, method, contentMd5, contentType, date, ossHeaders, resource);
	}
}
