package com.ixsalia.network;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

class ToastThread extends Thread {
	private final Context context;

	private final String string;
	
	final networkBroadcastReceiver receiver;
	
	ToastThread(networkBroadcastReceiver networkBroadcastReceiver, Context context, String string){
		receiver = networkBroadcastReceiver;
		this.context = context;
		this.string = string;
	}
	
	/**
	 * Toast needs a Looper on this thread. Looper.loop() blocks, so the thread keeps running after
	 * the toast.
	 */
	public void run(){
		Looper.prepare();
		Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
		Looper.loop();
	}
}
