package com.ixsalia.devicetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Build;
import android.widget.Button;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.print.UsbPrinterTest;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The device self-test runs its steps, names them and their results, prints its sample on the USB printer it finds, writes its result file and opens the download centre, which reports its progress. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UsbPrinterTest.RecordingConnection.class)
public class DetectTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	private static String detail(TestRowView row) {
		row.root.performClick();
		return row.detailView.getText().toString();
	}

	@Test
	public void selfTestPrintsAndWritesItsResultFile() throws Exception {
		UsbPrinterTest.attachPrinter();
		File result = new File("/mnt/sdcard/test_result.txt");
		result.getParentFile().mkdirs();
		result.delete();

		DetectActivity detect = App.open(App.mainMenu(App.signIn()), DetectActivity.class);
		detect.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("status", 2)); // charging
		detect.findViewById(R.id.btn_start).performClick();
		for (int i = 0; i < 600 && !detect.detectViews.sendTest.test.getResult().isFinished(); i++)
			Thread.sleep(50);
		App.idle();

		assertEquals(4, detect.testRunner.tests.get(6).getResult().status);
		assertTrue(detect.testRunner.tests.get(6).getResult().detail.contains("搜索到1台打印机"));
		assertEquals("Printer", detect.detectViews.printTest.titleView.getText().toString());
		assertEquals("Passed", detect.detectViews.printTest.resultView.getText().toString());
		byte[] printed;
		synchronized (UsbPrinterTest.RecordingConnection.sent) {
			printed = UsbPrinterTest.RecordingConnection.sent.toByteArray();
		}
		assertEquals(0x1B, printed[0]);
		assertTrue(new String(printed, "GB2312").contains("Hello, printer!"));
		String written = new String(Files.readAllBytes(result.toPath()), "UTF-8");
		assertTrue(written.startsWith("Summary:\r\nRestart: Passed\r\nRestarting the device\n"));
		assertTrue(written.contains("\ndmesg:\r\n"));
		assertTrue(written.contains("\r\nID " + Build.ID + "\r\n"));
		assertTrue(written.contains("MODEL " + Build.MODEL + "\r\n"));
		assertTrue(written.contains("System log:\r\n"));
		// no mail server answers here: the send step reports failure after the file is written
		assertEquals(3, detect.detectViews.sendTest.test.getResult().status);
		// each step's row, tapped, shows what it did
		assertEquals("Reading the kernel log\nReading the system log\n获取设备信息中\nWriting the result file\nThe result could not be mailed\n", detail(detect.detectViews.sendTest));
		assertEquals("Restarting the device\n", detail(detect.detectViews.bootTest));
		assertEquals("Checking the network: 127.0.0.1\nNetwork reachable\n", detail(detect.detectViews.netTest));
		assertTrue(detail(detect.detectViews.memoryTest).matches("Memory free: \\d+ MB of \\d+ MB\n"));
		assertTrue(detail(detect.detectViews.printTest).matches("Searching for printers\n.+\n.+: printed\n"));
		assertTrue(detail(detect.detectViews.serverTest).matches("GET http://\\S+\nStatus code: 200\n"));
		assertTrue(detail(detect.detectViews.ossTest).matches("GET http://\\S+/\nStatus code: \\d+\n"));
		assertEquals("Charging\n", detail(detect.detectViews.batteryTest));

		StandInServer.putObject("tools", "update.zip", new byte[150 * 1024]);
		Button downloads = (Button) detect.findViewById(R.id.ui_titlebar_help_btn);
		assertEquals("Downloads", downloads.getText().toString());
		downloads.performClick();
		DownloadActivity download = App.next(detect, DownloadActivity.class);
		download.findViewById(R.id.btn_start).performClick();
		TextView progress = (TextView) download.findViewById(R.id.tv_progress);
		assertTrue(StandIn.await(() -> "Download finished".equals(ShadowToast.getTextOfLatestToast())
				&& progress.getText().toString().startsWith("0.15 MB of 0.15 MB, ")));
	}
}
