/*
 * Handler on the start screen that reacts to string progress messages. Three database-upgrade
 * states show matching text in the ss_upgrade view. A "login" message starts notification services
 * and schedules the move to LoginActivity. The upgrading state raises minDisplayMs, so the splash
 * stays up at least ten seconds from startTime before StartScreenLoginRunnable runs.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.callinnotice.CallInNoticeService;
import com.ixsalia.calloutnotice.CallOutService;
import com.ixsalia.notification.PushService;

class StartScreenHandler extends Handler {
	final StartScreen screen;
	StartScreenHandler(StartScreen screen) {
		this.screen = screen;
	}
	@Override
	public void handleMessage(Message msg) {
		// msg.obj must be a non-null String: any other type fails the cast, and null fails at the
		// first equals call.
		String process = (String) msg.obj;
		TextView iv = null;

		if (process.equals("upgrading_database")) {
			iv = (TextView) screen.findViewById(R.id.ss_upgrade);
			iv.setText(screen.getString(R.string.UPGRADE_INFO));
			iv.setVisibility(android.view.View.VISIBLE);
			// If upgrading database, allow for at least 10 seconds to view.
			screen.minDisplayMs = 10000;
		}
		if (process.equals("upgraded_database_success")) {
			iv = (TextView) screen.findViewById(R.id.ss_upgrade);
			iv.setText(screen.getString(R.string.UPGRADE_INFO_FINISH));
			iv.setVisibility(android.view.View.VISIBLE);
		}
		if (process.equals("upgraded_database_failed")) {
			iv = (TextView) screen.findViewById(R.id.ss_upgrade);
			iv.setText(screen.getString(R.string.UPGRADE_INFO_FINISH_FAIL));
			iv.setVisibility(android.view.View.VISIBLE);
		}
		process.equals("updating_apk");
		if (process.equals("login")) {
			// Each service starts only when isServiceRunning reports it absent; the two call
			// services also need isCallInEnabled or isCallOutEnabled to be true.
			if(!StartScreen.isServiceRunning(screen,"com.ixsalia.notification.PushService")){
				PushService.start(screen.context, 3);
			}

			//启动来电服务
			if(screen.isCallInEnabled() && !StartScreen.isServiceRunning(screen.context,"com.ixsalia.callinnotice.CallInNoticeService")) {
				Intent callInNoticeService = new Intent(screen.context, CallInNoticeService.class);
				screen.startService(callInNoticeService);
				Log.e("StartScreen", "callInNoticeService start in StartScreen");
			}
			if(screen.isCallOutEnabled() && !StartScreen.isServiceRunning(screen.context,"com.ixsalia.calloutnotice.CallOutService")) {
				Intent callInNoticeService = new Intent(screen.context, CallOutService.class);
				screen.startService(callInNoticeService);
				Log.e("StartScreen", "callOutService start in StartScreen");
			}

			// For example, with minDisplayMs at 10000 and 4000 ms already past startTime, the
			// delay is 6000; a negative result is clamped to 0.
			long interval = (screen.startTime + screen.minDisplayMs)
					- System.currentTimeMillis();
			if (interval > 0) {
				// elapsed time less than minDisplayMs - show for the interval.
			} else {
				interval = 0;
			}
			new Handler().postDelayed(
					new StartScreenLoginRunnable(this),
					interval);
		}
		super.handleMessage(msg);
	}
}
