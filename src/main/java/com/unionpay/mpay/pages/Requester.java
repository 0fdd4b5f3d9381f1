package com.unionpay.mpay.pages;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A page's requests to the UnionPay mobile server (system property "ixsalia.unionpay", this
 * machine by default): {"cmd":…, params} posted off the UI thread. A JSON answer goes to the
 * page's parseParamJson, other text to onMessage, a failed connection to onErrorHappened(1).
 */
public class Requester {
	public static String address = System.getProperty("ixsalia.unionpay", "http://127.0.0.1:18080/unionpay");
	private final BasePage page;
	private final Handler handler = new Handler(Looper.getMainLooper());

	Requester(BasePage page) {
		this.page = page;
	}

	/** The server's settings that the input panels need. */
	public JSONObject getConfig() {
		return page.payData.config;
	}

	public void send(String cmd, String params) {
		send(cmd, params, 0);
	}

	/** params: members of the request (without braces); the request leaves after delaySeconds. */
	public void send(final String cmd, final String params, final int delaySeconds) {
		new Thread() {
			public void run() {
				String answer = null;
				try {
					Thread.sleep(delaySeconds * 1000L);
					HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
					connection.getOutputStream().write(("{\"cmd\":\"" + cmd + "\"" + (params.length() > 0 ? "," + params : "") + "}").getBytes("UTF-8"));
					InputStream in = connection.getInputStream();
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) > 0;)
						bytes.write(buffer, 0, n);
					in.close();
					answer = bytes.toString("UTF-8");
				} catch (IOException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					return;
				}
				final String text = answer;
				handler.post(new Runnable() {
					public void run() {
						if (text == null) {
							page.onErrorHappened(1);
							return;
						}
						try {
							page.parseParamJson(new JSONObject(text));
						} catch (JSONException e) {
							page.onMessage(text);
						}
					}
				});
			}
		}.start();
	}
}
