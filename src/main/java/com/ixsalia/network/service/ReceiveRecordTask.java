package com.ixsalia.network.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixsalia.db.ActivityHelper;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.network.DownloadUploadTask;
import com.ixsalia.network.NetworkConstants;

import java.util.ArrayList;
import java.util.HashMap;

/** Request 13: uploads the records of the id range table by table, then reports the last table to the server. */
public class ReceiveRecordTask extends DownloadUploadTask {
	private final Handler handler;

	public ReceiveRecordTask(Handler handler, Context context, Message message, long startId, long endId) {
		super(context, message, startId, endId);
		this.handler = handler;
	}

	public Message receive() {
		String path = context.getApplicationInfo().dataDir + "/" + nextUploadFileName();
		LocalDatabase db = new LocalDatabase(context);
		db.exportTableRange(context, path.substring(path.lastIndexOf('/') + 1), null, startId, endId);
		db.close();
		ArrayList<HashMap<String, String>> files = new ActivityHelper().listTableFiles(context, path);
		if (files.isEmpty()) {
			message.arg1 = 1;
			message.arg2 = 4001;
			message.obj = "1";
			return message;
		}
		long userId = Long.parseLong(context.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("user_id", "-1"));
		if (!uploadFileList(handler, files, userId, false)) {
			return message;
		}
		requestType = 13;
		message = postForm(NetworkConstants.SEND_URL, buildRequestParams(startId, endId,
				files.get(files.size() - 1).get("TableName"), null, false, null));
		if (message.arg2 == 4001) {
			db = new LocalDatabase(context);
			db.clearUploadedRange(null, startId, endId);
			db.close();
		}
		return message;
	}

	public void close() {
		release();
	}
}
