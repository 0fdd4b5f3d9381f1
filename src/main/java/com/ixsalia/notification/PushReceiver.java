package com.ixsalia.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Takes the backup request that LogOut sends before leaving; PushService runs the backup. */
public class PushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getBooleanExtra("auto_backup", false))
			PushService.start(context, PushService.BACKUP);
	}
}
