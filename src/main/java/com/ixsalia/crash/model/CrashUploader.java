package com.ixsalia.crash.model;

import android.content.Context;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.HttpApi;
import com.ixsalia.network.NetworkConstants;
import com.ixsalia.security.CryptoUtil;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a report to the program's server as request 19 (userId, nonce, fileName, content); the
 * server answers "1" when it kept it.
 */
public class CrashUploader {
	static final int REQUEST_TYPE = 19;
	private final Context context;

	public CrashUploader(Context context) {
		this.context = context;
	}

	public boolean upload(String content, String userId, String nonce, String fileName) {
		try {
			JSONObject json = new JSONObject();
			json.put(NetworkConstants.KEY_REQUEST_TYPE, REQUEST_TYPE);
			json.put(NetworkConstants.KEY_USER_ID, userId);
			json.put(NetworkConstants.KEY_NONCE, nonce);
			json.put(NetworkConstants.KEY_FILE_NAME, fileName);
			json.put(NetworkConstants.KEY_CHANNEL_ID, context.getString(R.string.r_channelID));
			json.put(NetworkConstants.KEY_CONTENT, content);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair(NetworkConstants.KEY_DATA, CryptoUtil.encrypt(json.toString())));
			return "1".equals(HttpApi.postForm(NetworkConstants.UPLOAD_LOG_URL, params));
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
