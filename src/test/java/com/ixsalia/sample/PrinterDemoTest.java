package com.ixsalia.sample;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixsalia.util.SettingsStore;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The factory test's label demo goes out on the configured serial port as TSPL commands. */
@RunWith(RobolectricTestRunner.class)
public class PrinterDemoTest {
	@Test
	public void demoLabelIsPrintedOnTheSerialPort() throws Exception {
		File port = File.createTempFile("ttyS", ".out");
		SettingsStore settings = new SettingsStore(RuntimeEnvironment.getApplication());
		settings.setSerialPort(port.getPath());
		settings.setSerialBaudRate("9600");
		settings.close();

		PrinterDemo demo = new PrinterDemo(RuntimeEnvironment.getApplication(), "XiWang");
		assertEquals(port.getPath(), demo.settings.get("tickSP"));
		assertEquals(4, demo.printTestLabel());
		String label = new String(Files.readAllBytes(port.toPath()), "GB2312");
		assertTrue(label, label.startsWith("SIZE 40mm,30mm\nGAP 3mm,0\nCLS\nDIRECTION 1\n"));
		assertTrue(label, label.contains("TEXT 10,85,\"TSS24.BF2\",0,1,2,\"示例商品\"\n"));
		assertTrue(label, label.endsWith("\"谢谢惠顾\"\n1, 1\r\n"));

		demo.buildNarrowReceipt();
		assertTrue(demo.narrowReceipt, demo.narrowReceipt.contains("示例商品"));
	}
}
