package com.ixsalia.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.ixsalia.autoprint.R;
import com.ixsalia.backup.BackupFiles;
import com.ixsalia.network.NetworkConnector;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.util.SettingsStore;

import java.util.Calendar;

/**
 * The program's timers, kept with AlarmManager: the daily income notification at the report time
 * (default preferences "dailyHour"/"dailyminutes"; it opens DailyIncomeSumDisplay), the automatic
 * backup every BackupFrequency days at the backup time (BackUpSetting; with push on, its result is
 * notified) and the automatic upload of the business data every upload cycle (UploadSetting, days).
 * A command says what changed (1 upload, 2 backup, 3 start or report time, 4 statistics sent) and
 * sets the timers anew; the timers come back as commands 5 (report), 6 (backup) and 7 (upload).
 */
public class PushService extends Service {
	static final String COMMAND = "command";
	static final int REPORT = 5, BACKUP = 6, UPLOAD = 7;
	static final int REPORT_NOTIFICATION_ID = 123456, BACKUP_NOTIFICATION_ID = 123457;
	static final long DAY = 24L * 60 * 60 * 1000;

	public static void start(Context context, int command) {
		context.startService(new Intent(context, PushService.class).putExtra(COMMAND, command));
	}

	public static void sendCommand(Context context, int command) {
		start(context, command);
	}

	public static void schedule(Context context, int command) {
		start(context, command);
	}

	public static void reschedule(Context context, int command) {
		start(context, command);
	}

	public static void init(Context context) {
		start(context, 3);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int command = intent == null ? 3 : intent.getIntExtra(COMMAND, 3);
		SettingsStore settings = new SettingsStore(this);
		if (command == REPORT) {
			showNotification(REPORT_NOTIFICATION_ID, getString(R.string.notification_title), getString(R.string.daily_title),
					DailyIncomeSumDisplay.class);
		} else if (command == BACKUP) {
			new Thread(new Runnable() {
				public void run() {
					boolean done = BackupFiles.backup(PushService.this, true);
					if (new SettingsStore(PushService.this).isPushEnabled())
						PushService.this.showNotification(BACKUP_NOTIFICATION_ID, getString(R.string.backup_Setting_auto),
								getString(done ? R.string.backup_menu_list_backup_success : R.string.backup_menu_list_backup_fail), null);
				}
			}).start();
		} else if (command == UPLOAD && settings.isAutoUploadEnabled()) {
			new NetworkConnector(this, 13, -1L, System.currentTimeMillis(), NumberUtil.getUploadingTables(this));
		}
		long now = System.currentTimeMillis();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		setAlarm(REPORT, nextTime(prefs.getInt("dailyHour", 20), prefs.getInt("dailyminutes", 0), now));
		long backupDays = Math.max(1, settings.getBackupFrequency());
		if (command == 2 || command == 3 || command == BACKUP)
			setAlarm(BACKUP, settings.isAutoBackupEnabled() ? nextTime(settings.getBackupHour(), settings.getBackupMinute(),
					command == BACKUP ? now + (backupDays - 1) * DAY : now) : 0);
		if (command == 1 || command == 3 || command == UPLOAD)
			setAlarm(UPLOAD, settings.isAutoUploadEnabled() ? now + settings.getCycleNum() * DAY : 0);
		return START_STICKY;
	}

	/** The first time at hour:minute after the given time. */
	static long nextTime(int hour, int minute, long after) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(after);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		if (c.getTimeInMillis() <= after)
			c.add(Calendar.DAY_OF_MONTH, 1);
		return c.getTimeInMillis();
	}

	/** Sets the timer that brings the command back at the given time; time 0 cancels it. */
	private void setAlarm(int command, long time) {
		AlarmManager alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		PendingIntent operation = PendingIntent.getService(this, command, new Intent(this, PushService.class).putExtra(COMMAND, command),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		if (time > 0)
			alarm.set(AlarmManager.RTC_WAKEUP, time, operation);
		else
			alarm.cancel(operation);
	}

	private void showNotification(int id, String title, String text, Class<?> screen) {
		Intent intent = screen == null ? new Intent() : new Intent(this, screen);
		Notification notification = new Notification.Builder(this).setSmallIcon(R.drawable.icon_ixsalia_48)
				.setContentTitle(title).setContentText(text).setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(this, id, intent, PendingIntent.FLAG_IMMUTABLE)).build();
		((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
	}
}
