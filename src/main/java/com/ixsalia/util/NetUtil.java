package com.ixsalia.util;

import android.content.Context;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.IOException;

public class NetUtil {

	public static boolean isNetworkAvailable(Context context) {
		return ActivityRouter.isNetworkConnected(context);
	}

	/** The server's answer, or null when it cannot be reached. */
	public static HttpResponse httpGet(String url) {
		try {
			return new DefaultHttpClient().execute(new HttpGet(url));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static boolean check(String host) {
		return ActivityRouter.isReachable(host);
	}
}
