package com.ixsalia.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.db.DatabaseOpener;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.server.StandInServer;
import com.ixsalia.sync.UploadSetting;
import com.ixsalia.test.UploadAndDownLoad.testUpload;
import com.ixsalia.test.backup.testBackUp;
import com.ixsalia.testutil.SalesFixture;
import com.ixsalia.testutil.StandIn;
import com.ixsalia.version.UpgradePackageDownload;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The developer screens: the update download test, the upload test (opened from the upload setting) and the backup test. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperScreensTest {
	@Test
	public void updateTestDownloadsThePackageAndOpensTheUpgradeScreen() throws Exception {
		StandIn.start();
		StandInServer.putObject("tools", "update.zip", "PK-update".getBytes("UTF-8"));
		final testDownLoadUpdateActivity screen = Robolectric.buildActivity(testDownLoadUpdateActivity.class).setup().get();
		screen.findViewById(R.id.test_download_first).performClick();
		assertTrue(StandIn.await(() -> ((TextView) screen.findViewById(R.id.test_download_result)).getText().toString().equals("update.zip ✓")));
		assertEquals("PK-update", new String(Files.readAllBytes(new File(screen.getFilesDir(), "update.zip").toPath()), "UTF-8"));

		screen.findViewById(R.id.test_download_third).performClick();
		assertEquals(UpgradePackageDownload.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void uploadTestOpensFromTheUploadSettingAndRestoreTestNeedsBackups() throws Exception {
		SalesFixture shop = new SalesFixture("1226");
		// these screens open the database at the device's fixed data path
		Path link = Paths.get("/data/data/" + shop.context.getPackageName() + "/ixsalia.db");
		Files.createDirectories(link.getParent());
		Files.deleteIfExists(link);
		Files.createSymbolicLink(link, DatabaseOpener.getDatabaseFile(shop.context).toPath());
		LocalDatabase db = new LocalDatabase(shop.context);
		db.database.execSQL("insert into T_ACCOUNTDOC (nShopID, fAccountAmount) values (1, 5)");
		db.close();
		UploadSetting setting = Robolectric.buildActivity(UploadSetting.class).setup().get();
		setting.findViewById(R.id.ui_titlebar_help_btn).performClick();
		testUpload upload = Robolectric.buildActivity(testUpload.class, shadowOf(setting).getNextStartedActivity()).setup().get();
		assertEquals(5, ((Spinner) upload.findViewById(R.id.sel_type)).getAdapter().getCount());
		// the first test type starts from an empty account table
		assertEquals(0, shop.number("select count(*) from T_ACCOUNTDOC"), 0);

		testBackUp backup = Robolectric.buildActivity(testBackUp.class).setup().get();
		Spinner types = (Spinner) backup.findViewById(R.id.sel_type);
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		try {
			types.setSelection(1);
			types.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
			types.layout(0, 0, 480, 60);
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			System.clearProperty("robolectric.useRealSpinnerSelection");
		}
		((EditText) backup.findViewById(R.id.jg_time)).setText("15");
		backup.findViewById(R.id.upload_btn).performClick();
		assertEquals("请先备份好100个数据再恢复,当前0个", ShadowToast.getTextOfLatestToast());
	}
}
