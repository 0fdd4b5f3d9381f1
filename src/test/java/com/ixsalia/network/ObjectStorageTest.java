package com.ixsalia.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.devicetest.DownloadActivity;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ObjectStorageTest {
	final byte[] update = new byte[150 * 1024];

	/** An update package published in the object storage's tools bucket. */
	void publishUpdate() throws Exception {
		new Random(7).nextBytes(update);
		StandInServer.putObject("tools", "update.zip", update);
	}

	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void downloadCentreFetchesTheUpdatePackage() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		publishUpdate();
		final DownloadActivity download = App.open(menu, DownloadActivity.class);
		download.findViewById(R.id.btn_start).performClick();
		// a signed HEAD gives the size, then signed ranged GETs fetch the object
		final ProgressBar progress = (ProgressBar) download.findViewById(R.id.pb);
		assertTrue(StandIn.await(() -> progress.getMax() == update.length && progress.getProgress() == update.length));
		File saved = new File(Environment.getExternalStorageDirectory(), "update.zip");
		assertArrayEquals(update, Files.readAllBytes(saved.toPath()));
		download.findViewById(R.id.btn_install).performClick(); // the install question names the file and its size
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.ss_text)).getText().toString().startsWith("Install update.zip (0.15 MB)?"));
		assertEquals("OK", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.confirm_left)).getText().toString());
	}

	@Test
	public void theInstallCheckLeavesTheScreenFree() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		publishUpdate();
		DownloadActivity download = App.open(menu, DownloadActivity.class);
		download.findViewById(R.id.btn_start).performClick();
		assertTrue(StandIn.await(() -> "Download finished".equals(ShadowToast.getTextOfLatestToast())));
		download.findViewById(R.id.btn_install).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_left).performClick();
		// OK returns at once; the package's check (it is unsigned) answers afterwards
		assertEquals("Download finished", ShadowToast.getTextOfLatestToast());
		assertTrue(StandIn.await(() -> "no signature in file (no footer)".equals(ShadowToast.getTextOfLatestToast())));
	}
}
