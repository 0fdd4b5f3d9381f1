package com.ixsalia.download;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.network.NetworkConstants;
import com.ixsalia.security.PasswordHasher;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.NoSuchAlgorithmException;

/** Sends a file as multipart/form-data (fields userId, nonce, sign, index, count; part "file"); the server answers "1" on success. */
public class FileUploader {
	private static final String BOUNDARY = "----ixsaliaUploadBoundary";

	public static String upload(String url, String token, String nonce, File file) throws IOException, NoSuchAlgorithmException {
		return upload(null, url, token, nonce, file, 1, 1);
	}

	public static String uploadWithProgress(Handler h, String url, String token, String nonce, File file, int index, int count) throws IOException, NoSuchAlgorithmException {
		return upload(h, url, token, nonce, file, index, count);
	}

	public static String upload(Handler h, String url, String token, String nonce, File file, int index, int count) throws IOException, NoSuchAlgorithmException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setDoOutput(true);
		con.setRequestMethod("POST");
		con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		DataOutputStream out = new DataOutputStream(con.getOutputStream());
		String[][] fields = { { NetworkConstants.KEY_USER_ID, token }, { NetworkConstants.KEY_NONCE, nonce },
				{ NetworkConstants.KEY_SIGN, PasswordHasher.md5Hex(token + nonce + NetworkConstants.SALT) },
				{ "index", "" + index }, { "count", "" + count } };
		for (String[] f : fields)
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + f[0] + "\"\r\n\r\n" + f[1] + "\r\n").getBytes("UTF-8"));
		out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file.getName()
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
		InputStream in = new FileInputStream(file);
		long total = file.length(), sent = 0;
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
			sent += n;
			if (h != null) {
				// what = percent sent, arg1/arg2 = sent/total kB, data = pack index and count
				Message msg = h.obtainMessage((int) (total == 0 ? 100 : sent * 100 / total), (int) (sent / 1000), (int) (total / 1000), "upload");
				msg.getData().putInt("nDb", index);
				msg.getData().putInt("nTotleDb", count);
				h.sendMessage(msg);
			}
		}
		in.close();
		out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		out.close();
		InputStream res = con.getInputStream();
		StringBuilder sb = new StringBuilder();
		for (int n; (n = res.read(buf)) > 0;)
			sb.append(new String(buf, 0, n, "UTF-8"));
		res.close();
		con.disconnect();
		return sb.toString().trim();
	}
}
