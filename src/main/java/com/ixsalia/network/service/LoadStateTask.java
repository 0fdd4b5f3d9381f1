package com.ixsalia.network.service;

import android.content.Context;
import android.os.Message;

import com.ixsalia.network.NetworkConstants;
import com.ixsalia.network.UploadTask;

/** Request 18: loads a state list (the charge packages) from the server; arg1 = 1 and obj = the answer when it came. */
public class LoadStateTask extends UploadTask {

	public LoadStateTask(Context context, Message message) {
		super(context, message);
	}

	public Message load() {
		message = postForm(NetworkConstants.SEND_URL, buildRequestParams(startId, endId, null, null));
		if (message.arg2 == 4002 && message.obj != null && !"0".equals(message.obj)) {
			message.arg1 = 1;
		}
		return message;
	}

	public void close() {
		release();
	}
}
