package com.ixsalia.devicetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.ixsalia.autoprint.R;
import com.ixsalia.print.UsbPrinterTest;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The device self-test runs its steps, prints its sample on the USB printer it finds and writes its result file. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UsbPrinterTest.RecordingConnection.class)
public class DetectTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void selfTestPrintsAndWritesItsResultFile() throws Exception {
		UsbPrinterTest.attachPrinter();
		File result = new File("/mnt/sdcard/test_result.txt");
		result.getParentFile().mkdirs();
		result.delete();

		DetectActivity detect = App.open(App.mainMenu(App.signIn()), DetectActivity.class);
		detect.findViewById(R.id.btn_start).performClick();
		for (int i = 0; i < 600 && !detect.detectViews.sendTest.test.getResult().isFinished(); i++)
			Thread.sleep(50);
		App.idle();

		assertEquals(4, detect.testRunner.tests.get(6).getResult().status);
		assertTrue(detect.testRunner.tests.get(6).getResult().detail.contains("搜索到1台打印机"));
		byte[] printed;
		synchronized (UsbPrinterTest.RecordingConnection.sent) {
			printed = UsbPrinterTest.RecordingConnection.sent.toByteArray();
		}
		assertEquals(0x1B, printed[0]);
		assertTrue(new String(printed, "GB2312").contains("Hello, printer!"));
		String written = new String(Files.readAllBytes(result.toPath()), "UTF-8");
		assertTrue(written.startsWith("dmesg:\r\n"));
		assertTrue(written.contains("MODEL " + Build.MODEL + "\r\n"));
		// no mail server answers here: the send step reports failure after the file is written
		assertEquals(3, detect.detectViews.sendTest.test.getResult().status);
	}
}
