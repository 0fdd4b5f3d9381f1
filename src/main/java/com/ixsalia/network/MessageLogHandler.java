/*
 * Logs each message's arg1, arg2 and what at error level, then passes the message on to the base
 * Handler.
 */
package com.ixsalia.network;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

	class MessageLogHandler extends Handler{
		final networkUpdateService service;

		MessageLogHandler(networkUpdateService networkUpdateService){
			service = networkUpdateService;
		}

		@Override
		public void handleMessage(Message msg) {
			Log.e("msg.arg1", "" + msg.arg1);
			Log.e("msg.arg2", "" + msg.arg2);
			Log.e("msg.what", "" + msg.what);
			super.handleMessage(msg);
		}
	}
