package com.ixsalia.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.userManagement;
import com.ixsalia.notification.PushService;
import com.ixsalia.pos.industry.PosActivity;
import com.ixsalia.print.TcpPrinter;
import com.ixsalia.sales.Shop;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {
	final Application app = RuntimeEnvironment.getApplication();

	@After
	public void serverDown() {
		StandInServer.stop();
	}

	String partner(String name) {
		return App.query("select sName || ' ' || sContactMobilePhone from T_BPARTNER where sName=?", name);
	}

	/** The cloud sync screen (main menu), its button pressed and its answer awaited. */
	void sync(Activity till, int button, int done) throws Exception {
		ShadowToast.reset();
		Sync sync = App.open(App.mainMenu(till), Sync.class);
		assertEquals(app.getString(R.string.DiagnosticMode), ((TextView) sync.findViewById(R.id.diagnositcMode)).getText().toString());
		sync.findViewById(button).performClick();
		assertTrue(StandIn.await(() -> app.getString(done).equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void partnersGoUpAndComeBackOnAFreshInstallWhoseOwnerThenLogsInAgain() throws Exception {
		Activity till = App.signIn();
		Shop.partner(App.mainMenu(till), "C001", "Acme", "13900000000", true, false);
		assertEquals("Acme 13900000000", partner("Acme"));
		sync(till, R.id.sync_uploadButton, R.string.pos_sync_upload_success);

		// a fresh install: the login brings the shop's data down, the download again
		App.reinstall();
		till = App.logIn(App.PHONE, App.PASSWORD);
		assertEquals("Acme 13900000000", partner("Acme"));
		Shop.partner(App.mainMenu(till), "C002", "Bolt", "13900000009", true, false);
		sync(till, R.id.sync_downloadButton, R.string.pos_sync_download_success);
		assertEquals("Acme 13900000000", partner("Acme"));
		// what the download does not bring stays: a partner made on this device, the owner's menus, and the owner, who logs in again
		assertEquals("Bolt 13900000009", partner("Bolt"));
		assertEquals(userManagement.class,
				App.open(App.settings(till), R.id.ll_user_and_permission, till.getString(R.string.mainmenu_user_management)).getClass());
		assertEquals(PosActivity.class, App.logIn(App.PHONE, App.PASSWORD).getClass());
	}

	@Test
	public void anAutomaticUploadThatCannotSendTheDataOpensItsResultWithTheUploadError() throws Exception {
		Activity till = App.signIn();
		Sync sync = App.open(App.mainMenu(till), Sync.class);
		sync.findViewById(R.id.ui_titlebar_help_btn).performClick();
		UploadSetting setting = App.next(sync, UploadSetting.class);
		setting.findViewById(R.id.ll_upload_open).performClick(); // automatic upload on, every two days
		setting.findViewById(R.id.ll_upload_cycle_set).performClick();
		TcpPrinter.choose(1);
		Robolectric.buildService(PushService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		Intent upload = null;
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
			if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("command", 0) == 7)
				upload = shadowOf(alarm.operation).getSavedIntent();
		// the server cannot be reached when the upload goes off
		StandInServer.stop();
		Robolectric.buildService(PushService.class, upload).create().startCommand(0, 2);
		ShadowNotificationManager notices = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
		assertTrue(StandIn.await(() -> notices.getNotification(130725) != null));
		// the system keeps its last connectivity broadcast and hands it to the screen's receiver as it registers
		app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		UploadResponse response = App.build(shadowOf(notices.getNotification(130725).contentIntent).getSavedIntent());
		assertEquals(app.getString(R.string.local_upload_error), ((TextView) response.findViewById(R.id.tv_upload_data)).getText().toString());
	}
}
