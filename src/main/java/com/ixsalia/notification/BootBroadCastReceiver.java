/*
 * Starts background services once the device finishes booting, skipping any service that is
 * already running. The push service is always considered; the call-in and call-out notice services
 * are also considered unless their preference switches are off. A static helper asks the activity
 * manager to start the system UI service through a shell command, with a command form that depends
 * on the platform level.
 */
package com.ixsalia.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ixsalia.callinnotice.CallInNoticeService;
import com.ixsalia.calloutnotice.CallOutService;
import com.ixsalia.milestone.StartScreen;

public class BootBroadCastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the boot-completed action does anything; any other broadcast delivered here is
		// ignored.
		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED")) {
			Context appContext = context.getApplicationContext();
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			
			//后台服务未运行时开机启动
			if (!StartScreen.isServiceRunning(appContext,"com.ixsalia.notification.PushService"))
				PushService.start(appContext,3);

			// A missing preference defaults to true, so on a fresh install both notice services
			// start.
			final boolean bCallin = preferences.getBoolean("callin_isEnable", true);
			
			if (bCallin && !StartScreen.isServiceRunning(appContext,"com.ixsalia.callinnotice.CallInNoticeService")) {
				context.startService(new Intent(appContext, CallInNoticeService.class));
				Log.e("BootBroadCastReceiver","reboot callInNoticeService start");
			}
			
			final boolean bCallout = preferences.getBoolean("callout_isEnable", true);
			if (bCallout && !StartScreen.isServiceRunning(appContext,"com.ixsalia.calloutnotice.CallOutService")) {
				context.startService(new Intent(appContext, CallOutService.class));
				Log.e("BootBroadCastReceiver","reboot callOutService start");
			}
        }
			
	}

	public static void reset() {
		try {
			// Below Android 4.2 the am command runs directly. From 4.2 on, the command with --user
			// 0 is piped into a sh process and ends with exit, so that waitFor can return.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
				Process process = Runtime.getRuntime().exec(
						new String[] { "am", "startservice", "-n",
								"com.android.systemui/.SystemUIService" });
				process.waitFor();
				return;
			}
			else
			{
				String str = "am startservice --user 0 -n com.android.systemui/.SystemUIService\nexit\n";
				Process process = Runtime.getRuntime().exec("sh");
				
				Log.e("111",str);
				process.getOutputStream().write(str.getBytes());
				process.getOutputStream().close();
				process.waitFor();
				return;
			}
		} catch (Exception e) {
			// Failures are only printed and are not rethrown, so the caller gets no result either
			// way.
			e.printStackTrace();
		}
	}
	
}
