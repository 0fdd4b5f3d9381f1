/*
 * Started service that watches outgoing calls and call state. Each new outgoing call's number is
 * looked up and shown in a CallNoticeWindow, and a return to idle dismisses whatever that window
 * shows. One popup instance lives for the whole life of the service and is shared by both
 * callbacks.
 */
package com.ixsalia.calloutnotice;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

public class CallOutService extends Service {
	private WindowManager windowManager;
	private CallNoticeWindow callInPopup;
	private com.ixsalia.calloutnotice.CallOutService.OutgoingCallReceiver outgoingCallReceiver;
    private TelephonyManager telephonyManager;
    private com.ixsalia.calloutnotice.CallOutService.CallStateListener stateListener;
    
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The popup exists before the listener is registered, which reports the current state at once.
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		callInPopup = new CallNoticeWindow(windowManager, this);
		telephonyManager = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
		stateListener = new CallStateListener();
		telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);
		outgoingCallReceiver = new OutgoingCallReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
		registerReceiver(outgoingCallReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	    // Undoes both registrations made in onCreate, so neither callback reaches the popup after
	    // destruction.
	    telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_NONE);
	    stateListener = null;
		unregisterReceiver(outgoingCallReceiver);
		outgoingCallReceiver = null;
		windowManager = null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	private class CallStateListener extends PhoneStateListener {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			switch (state) {
			// Only the idle state acts; ringing and off-hook are ignored, so the window stays up
			// until the call ends.
			case TelephonyManager.CALL_STATE_IDLE:
				callInPopup.dismiss();
				break;
			}
			super.onCallStateChanged(state, incomingNumber);
		}
	}

	private class OutgoingCallReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
				Log.e("outgoing", "receive outgoing call");
				String phoneNum = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
				// A leading +86 is stripped so the lookup uses only the digits after it; +86
				// followed by 12345 becomes 12345. The extra must be non-null because startsWith
				// is called on it.
				if (phoneNum.startsWith("+86")) {
					phoneNum = phoneNum.substring(3);
				}
				callInPopup.showForNumber(phoneNum);
			}
		}
	}
}
