package com.ixsalia.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LoginActivity;
import com.ixsalia.notification.PushService;
import com.ixsalia.pos.industry.setting.MainSetting;
import com.ixsalia.pos.settings.MoreSetting;
import com.ixsalia.print.TcpPrinter;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;
import com.ixsalia.util.SettingsStore;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {
	final Application app = RuntimeEnvironment.getApplication();
	Activity till;

	/** A signed-in shop that has bought some tea. */
	@Before
	public void shopWithAPurchase() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		till = App.signIn();
		TcpPrinter.buy(till, "Tea", "6900000000011", "4.00");
	}

	@After
	public void serverDown() {
		StandInServer.stop();
	}

	int documents() {
		return Integer.parseInt(App.query("select count(*) from T_PRODUCTDOC"));
	}

	@Test
	public void backupGoesToTheServer() throws Exception {
		BackUpRootActivity root = App.open(App.mainMenu(till), BackUpRootActivity.class);
		assertEquals(app.getString(R.string.backup_menu_server_btn), ((TextView) root.findViewById(R.id.backup_server_btn)).getText().toString());
		root.findViewById(R.id.backup_server_btn).performClick();
		final BackUpToServer server = App.next(root, BackUpToServer.class);
		assertTrue(StandIn.await(() -> server.isFinishing()));
		assertEquals("Uploaded", ShadowToast.getTextOfLatestToast().trim()); // the notification appends the time
		// the stand-in keeps the user's backup: a zip holding the database
		List<File> kept = StandInServer.backups.get(till.getSharedPreferences("settings", 0).getString("user_id", ""));
		assertEquals(1, kept.size());
		ZipFile zip = new ZipFile(kept.get(0));
		assertTrue(zip.entries().nextElement().getSize() > 0);
		zip.close();

		// with the server stopped the backup says that it failed
		StandInServer.stop();
		root.findViewById(R.id.backup_server_btn).performClick();
		final BackUpToServer failed = App.next(root, BackUpToServer.class);
		assertTrue(StandIn.await(() -> failed.isFinishing()));
		assertEquals("Upload failed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backupChosenInTheTillSettingsIsRestored() throws Exception {
		LoginActivity login = App.signOut(till); // a USB path chosen with login's Upgrade from a USB disk
		login.findViewById(R.id.l_update).performClick();
		MoreSetting more = App.next(login, MoreSetting.class);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		App.next(more, UpgradeFromFileList.class);
		till = App.logIn(login, App.PHONE, App.PASSWORD);
		BackUpRootActivity root = App.open(App.mainMenu(till), BackUpRootActivity.class);
		root.findViewById(R.id.backup_btn).performClick();
		assertTrue(StandIn.await(() -> BackupFiles.listFiles(BackupFiles.getBackupDir(app), BackupFiles.MANUAL_SUFFIX, true).size() == 1));
		TcpPrinter.buy(till, "Coffee", "6900000000028", "9.00");
		assertEquals(2, documents());
		Thread.sleep(1000); // backups are named by the second
		root.findViewById(R.id.backup_btn).performClick();
		assertTrue(StandIn.await(() -> BackupFiles.listFiles(BackupFiles.getBackupDir(app), BackupFiles.MANUAL_SUFFIX, true).size() == 2));

		MainSetting settings = App.settings(till);
		assertEquals("Backup and delete", TcpPrinter.shown(settings.findViewById(R.id.ll_data_backup)).trim());
		settings.findViewById(R.id.ll_data_backup).performClick();
		App.idle();
		App.row(settings, "Restore from SD card").performClick();
		App.idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // the older backup, made before the coffee
		UpgradeFromFileList files = App.next(settings, UpgradeFromFileList.class);
		assertEquals(BackupFiles.getBackupDir(app), ((TextView) files.findViewById(R.id.backup_msg)).getText().toString());
		assertTrue(StandIn.await(() -> files.isFinishing()));
		assertEquals(app.getString(R.string.backup_load_file_success), ShadowToast.getTextOfLatestToast());
		assertEquals(1, documents());
	}

	@Test
	public void automaticBackupTimerMakesABackupAtItsTime() throws Exception {
		BackUpSetting setting = autoBackupSetting();
		setting.findViewById(R.id.backup_push_cb).performClick(); // its result is notified
		App.idle();
		assertEquals("Backup time 22:00 Backup frequency Every day Automatic backups kept 1 most recent Notify the backup result ",
				TcpPrinter.shown(setting.findViewById(R.id.backup_auto_settings)));
		runLastCommand();

		// the backup alarm is set for the next backup time (22:00 by default)
		Intent fired = shadowOf(alarm(6).operation).getSavedIntent();
		long at = alarm(6).triggerAtTime;
		Calendar time = Calendar.getInstance();
		time.setTimeInMillis(at);
		assertEquals(22, time.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, time.get(Calendar.MINUTE));
		assertTrue(at > System.currentTimeMillis() && at <= System.currentTimeMillis() + 24L * 60 * 60 * 1000);

		// when it goes off, an automatic backup is written
		assertFalse(new File(BackupFiles.getBackupDir(app)).isDirectory() && BackupFiles.listFiles(BackupFiles.getBackupDir(app)).length > 0);
		Robolectric.buildService(PushService.class, fired).create().startCommand(0, 2);
		assertTrue(StandIn.await(() -> BackupFiles.listFiles(BackupFiles.getBackupDir(app), BackupFiles.AUTO_SUFFIX, true).size() == 1));
		ShadowNotificationManager notices = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		assertTrue(StandIn.await(() -> notices.getNotification(123457) != null));
		assertEquals("Automatic backup", notices.getNotification(123457).extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Data backed up", notices.getNotification(123457).extras.getString(Notification.EXTRA_TEXT));

		// the next one keeps the 1 most recent that the row shows
		String first = (String) BackupFiles.listFiles(BackupFiles.getBackupDir(app), BackupFiles.AUTO_SUFFIX, true).get(0).get("name");
		Thread.sleep(1000); // backups are named by the second
		Robolectric.buildService(PushService.class, fired).create().startCommand(0, 3);
		assertTrue(StandIn.await(() -> BackupFiles.listFiles(BackupFiles.getBackupDir(app), BackupFiles.AUTO_SUFFIX, true).size() == 1
				&& !first.equals(BackupFiles.listFiles(BackupFiles.getBackupDir(app), BackupFiles.AUTO_SUFFIX, true).get(0).get("name"))));
		setting.findViewById(R.id.backup_interval_layout).performClick(); // the row opens its choice in its place
		assertEquals(View.VISIBLE, setting.findViewById(R.id.backup_interval_spinner).getVisibility());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals(3, new SettingsStore(app).getBackupInterval());
	}

	/** The backup settings screen, opened from the main menu's backup row, with automatic backups ticked. */
	BackUpSetting autoBackupSetting() throws Exception {
		BackUpRootActivity root = App.open(App.mainMenu(till), BackUpRootActivity.class);
		root.findViewById(R.id.ui_titlebar_help_btn).performClick();
		BackUpSetting setting = App.next(root, BackUpSetting.class);
		setting.findViewById(R.id.backup_auto_cb).performClick();
		return setting;
	}

	/** Runs the last command that the settings screen sent to PushService. */
	void runLastCommand() {
		Intent command = null;
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;)
			command = i;
		Robolectric.buildService(PushService.class, command).create().startCommand(0, 1);
	}

	/** The timer of a PushService command that the alarm manager holds, or null. */
	ShadowAlarmManager.ScheduledAlarm alarm(int command) {
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
			if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("command", 0) == command)
				return alarm;
		return null;
	}

	@Test
	public void theDailyReportKeepsABackupEveryThreeDaysAtItsDay() throws Exception {
		BackUpSetting setting = autoBackupSetting();
		setting.findViewById(R.id.backup_frequency_layout).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		App.idle();
		assertEquals("Every 3 days", ((TextView) setting.findViewById(R.id.backup_frequency_text)).getText().toString());
		runLastCommand();

		// the backup goes off and sets the next one three days on
		Robolectric.buildService(PushService.class, shadowOf(alarm(6).operation).getSavedIntent()).create().startCommand(0, 2);
		assertTrue(StandIn.await(() -> BackupFiles.listFiles(BackupFiles.getBackupDir(app), BackupFiles.AUTO_SUFFIX, true).size() == 1));
		long next = alarm(6).triggerAtTime;
		assertTrue(next > System.currentTimeMillis() + 2 * 24L * 60 * 60 * 1000);
		// the daily report goes off in between: the backup stays on its day
		Robolectric.buildService(PushService.class, shadowOf(alarm(5).operation).getSavedIntent()).create().startCommand(0, 3);
		assertEquals(next, alarm(6).triggerAtTime);
	}
}
