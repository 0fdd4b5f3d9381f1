package com.ixsalia.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.ixsalia.autoprint.R;
import com.ixsalia.db.DatabaseOpener;
import com.ixsalia.pos.industry.setting.MainSetting;
import com.ixsalia.server.StandInServer;
import com.ixsalia.sync.UploadSetting;
import com.ixsalia.test.UploadAndDownLoad.testUpload;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The upload test, the developer screen that the sync screen's upload setting opens. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperScreensTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	/** The upload test screen, opened from the upload setting of the sync screen in the settings. */
	private static testUpload uploadTest() throws Exception {
		MainSetting settings = App.settings(App.signIn());
		// these screens open the database at the device's fixed data path
		Path link = Paths.get("/data/data/" + settings.getPackageName() + "/ixsalia.db");
		Files.createDirectories(link.getParent());
		Files.deleteIfExists(link);
		Files.createSymbolicLink(link, DatabaseOpener.getDatabaseFile(settings).toPath());
		Activity sync = App.open(settings, R.id.ll_cloud_services, settings.getString(R.string.pos_main_setting_sync_title));
		sync.findViewById(R.id.ui_titlebar_help_btn).performClick();
		UploadSetting setting = App.next(sync);
		setting.findViewById(R.id.ui_titlebar_help_btn).performClick();
		return App.next(setting);
	}

	@Test
	public void uploadTestOpensFromTheUploadSetting() throws Exception {
		testUpload upload = uploadTest();
		assertEquals(5, ((Spinner) upload.findViewById(R.id.sel_type)).getAdapter().getCount());
		assertFalse(upload.findViewById(R.id.tv_progress).isShown()); // in the progress row, shown when a run starts
	}

	@Test
	public void theUploadTestMakesItsAccountRowsAndSendsThem() throws Exception {
		final testUpload upload = uploadTest();
		((Spinner) upload.findViewById(R.id.sel_type)).setSelection(1); // the average upload time
		App.idle();
		StandIn.text(upload, R.id.upload_num, "3");
		upload.findViewById(R.id.upload_btn).performClick();
		// a round made the account rows and sent them; the next round makes them again
		assertTrue(StandIn.await(() -> StandIn.text(upload, R.id.upload_totle).equals("1")));
		assertTrue(StandIn.await(() -> "3 XS-15801199-20141204161557".equals(App.query("select count(*) || ' ' || min(sText) from t_accountdoc"))));
		upload.findViewById(R.id.upload_stop).performClick();
	}

	@Test
	public void aFailedDownloadIsCountedOnce() throws Exception {
		final testUpload upload = uploadTest();
		((Spinner) upload.findViewById(R.id.sel_type)).setSelection(2); // the product download time
		App.idle();
		((CheckBox) upload.findViewById(R.id.bUseOss)).setChecked(false);
		StandIn.text(upload, R.id.upload_min, "1");
		StandIn.text(upload, R.id.upload_num, "1");
		StandInServer.stop(); // the download cannot reach the server
		upload.findViewById(R.id.upload_btn).performClick();
		// one task at a time: a second round started too soon would fail and start more within one idle()
		for (int i = 0; i < 600 && StandIn.text(upload, R.id.upload_totle).isEmpty(); i++)
			if (shadowOf(Looper.getMainLooper()).isIdle())
				Thread.sleep(50);
			else
				shadowOf(Looper.getMainLooper()).runOneTask();
		upload.findViewById(R.id.upload_stop).performClick();
		assertEquals("1", StandIn.text(upload, R.id.upload_totle));
	}
}
