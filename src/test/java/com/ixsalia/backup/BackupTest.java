package com.ixsalia.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.notification.PushService;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.StandIn;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {
	final Application app = RuntimeEnvironment.getApplication();
	long shop, user, tea;

	@Before
	public void shopWithASale() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StandIn.start();
		SharedPreferences settings = StandIn.registerShop("secret");
		shop = Long.parseLong(settings.getString("shop_id", ""));
		user = Long.parseLong(settings.getString("user_id", ""));
		LocalDatabase db = new LocalDatabase(app);
		tea = db.addProductAndOrderItem(shop, 100002, -1, "Tea", 4, 400001, 2, "", 8, 8, -1, user, 0, "", "", shop, System.currentTimeMillis(), "");
		db.close();
	}

	@After
	public void serverDown() {
		StandInServer.stop();
	}

	int sales() {
		LocalDatabase db = new LocalDatabase(app);
		android.database.Cursor c = db.database.rawQuery("select count(*) from T_PRODUCTDOC where nProductID=?", new String[] { "" + tea });
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		db.close();
		return n;
	}

	@Test
	public void backupGoesToTheServer() throws Exception {
		BackUpRootActivity root = Robolectric.buildActivity(BackUpRootActivity.class).setup().get();
		root.findViewById(R.id.backup_server_btn).performClick();
		Intent send = shadowOf(root).getNextStartedActivity();
		assertEquals(BackUpToServer.class.getName(), send.getComponent().getClassName());
		final BackUpToServer server = Robolectric.buildActivity(BackUpToServer.class, send).setup().get();
		assertTrue(StandIn.await(() -> server.isFinishing()));
		assertEquals(app.getString(R.string.auto_upload_success_info), ShadowToast.getTextOfLatestToast());
		// the stand-in keeps the user's backup: a zip holding the database
		List<File> kept = StandInServer.backups.get("" + user);
		assertEquals(1, kept.size());
		ZipFile zip = new ZipFile(kept.get(0));
		assertTrue(zip.entries().nextElement().getSize() > 0);
		zip.close();
	}

	@Test
	public void backupFileRestoresTheData() throws Exception {
		final BackUpRootActivity root = Robolectric.buildActivity(BackUpRootActivity.class).setup().get();
		root.findViewById(R.id.backup_btn).performClick();
		assertTrue(StandIn.await(() -> BackUpRootActivity.pathCache.size() == 1));
		String name = (String) BackUpRootActivity.pathCache.get(0).get("name");
		assertTrue(name.endsWith(BackupFiles.MANUAL_SUFFIX));
		assertTrue(new File(BackupFiles.getBackupDir(app), name).isFile());

		LocalDatabase db = new LocalDatabase(app);
		db.database.execSQL("delete from T_PRODUCTDOC where nProductID=?", new Object[] { tea });
		db.close();
		assertEquals(0, sales());

		// the file's menu: load, then the confirm dialog's action button
		ListView files = (ListView) root.findViewById(R.id.backup_lv);
		files.performItemClick(null, 0, 0);
		ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ss_listview);
		menu.getAdapter().getView(0, null, menu).findViewById(R.id.spinner_lay).performClick();
		assertTrue(StandIn.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.confirm_right) != null));
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_right).performClick();
		assertTrue(StandIn.await(() -> app.getString(R.string.backup_load_file_success).equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(1, sales());
	}

	@Test
	public void automaticBackupTimerMakesABackupAtItsTime() throws Exception {
		BackUpSetting setting = Robolectric.buildActivity(BackUpSetting.class).setup().get();
		setting.findViewById(R.id.backup_auto_cb).performClick();
		Intent command = null;
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;)
			command = i;
		Robolectric.buildService(PushService.class, command).create().startCommand(0, 1);

		// the backup alarm is set for the next backup time (22:00 by default)
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		Intent fired = null;
		long at = 0;
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			if (intent.getIntExtra("command", 0) == 6) {
				fired = intent;
				at = alarm.triggerAtTime;
			}
		}
		Calendar time = Calendar.getInstance();
		time.setTimeInMillis(at);
		assertEquals(22, time.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, time.get(Calendar.MINUTE));
		assertTrue(at > System.currentTimeMillis() && at <= System.currentTimeMillis() + 24L * 60 * 60 * 1000);

		// when it goes off, an automatic backup is written
		assertFalse(new File(BackupFiles.getBackupDir(app)).isDirectory() && BackupFiles.listFiles(BackupFiles.getBackupDir(app)).length > 0);
		Robolectric.buildService(PushService.class, fired).create().startCommand(0, 2);
		assertTrue(StandIn.await(() -> BackupFiles.listFiles(BackupFiles.getBackupDir(app), BackupFiles.AUTO_SUFFIX, true).size() == 1));
	}
}
