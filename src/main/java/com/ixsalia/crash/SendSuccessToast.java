/*
 * Thread that shows the send-success toast, reaching the context through handler, callback, send
 * listener and adapter. Looper.prepare gives the thread the message queue a Toast needs, and
 * Looper.loop then blocks to run it.
 */
package com.ixsalia.crash;

import android.os.Looper;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class SendSuccessToast extends Thread{
	final CrashSendResultHandler handler;

	SendSuccessToast(CrashSendResultHandler crashSendResultHandler) {
		handler=crashSendResultHandler;
	}

	@Override
	public void run() {
		// 修改UI
		Looper.prepare();
		Toast.makeText(handler.callback.sendListener.adapter.context, this.handler.callback.sendListener.adapter.context.getResources().getString(R.string.crash_m_send_yes), Toast.LENGTH_SHORT).show();
		Looper.loop();
	
	}
	

}
