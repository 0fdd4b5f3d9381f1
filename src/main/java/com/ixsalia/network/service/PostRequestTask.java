package com.ixsalia.network.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.network.DownloadUploadTask;
import com.ixsalia.network.NetworkConstants;

/**
 * Request 15: asks the server for the data of the range (tables in userName, extraData as table name), then
 * downloads and merges it; in cloud mode obj is the local name the caller fetches the data to from object storage.
 */
public class PostRequestTask extends DownloadUploadTask {
	public static boolean isSyncing = false;
	private final Handler handler;
	private final String tables, extraData;
	private final int firstTry, maxTries;
	private final boolean cloudMode;

	public PostRequestTask(Handler handler, Context context, Message message, String tables, long startId, long endId,
			int firstTry, int maxTries, boolean cloudMode, String extraData) {
		super(context, message, startId, endId);
		this.handler = handler;
		this.tables = tables;
		this.firstTry = firstTry;
		this.maxTries = maxTries;
		this.cloudMode = cloudMode;
		this.extraData = extraData;
	}

	public Message post() {
		isSyncing = true;
		requestType = 15;
		for (int i = firstTry; i < maxTries; i++) {
			message = postForm(NetworkConstants.SEND_URL, buildRequestParams(startId, endId, tables, extraData, false, null));
			if (message.arg2 != 3003)
				break;
		}
		if (message.arg2 != 4001) {
			isSyncing = false;
			return message;
		}
		String userId = context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("user_id", "-1");
		String name = userId + nextDownloadFileName();
		if (cloudMode) {
			message.obj = name;
			return message;
		}
		String dir = context.getApplicationInfo().dataDir + "/";
		boolean merged = false;
		if (downloadAndExtract(handler, userId, dir, name, NetworkConstants.zipPassword)) {
			LocalDatabase db = new LocalDatabase(context);
			merged = db.importDatabaseReplacing(dir + name);
			db.close();
			message.arg2 = merged ? 4001 : 6003;
		} else if (message.arg2 == 4001) {
			message.arg2 = 3003;
		}
		message.arg1 = merged ? 1 : -1;
		message.obj = merged ? "1" : "0";
		isSyncing = false;
		return message;
	}

	public void close() {
		release();
	}
}
