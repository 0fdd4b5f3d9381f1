package com.ixsalia.network;

import android.content.Context;
import android.os.Looper;
import android.view.View;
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
	
	public void run(){
		Looper.prepare();
		Toast toast = Toast.makeText(context, string, Toast.LENGTH_SHORT);
		toast.show();
		// the loop ends with the toast: when its view leaves the window, or at once where the
		// system draws it (no view)
		if (toast.getView() == null)
			Looper.myLooper().quit();
		else
			toast.getView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
				public void onViewAttachedToWindow(View v) {
				}

				public void onViewDetachedFromWindow(View v) {
					Looper.myLooper().quit();
				}
			});
		Looper.loop();
	}
}
