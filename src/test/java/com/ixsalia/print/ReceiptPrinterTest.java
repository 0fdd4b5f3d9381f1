package com.ixsalia.print;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ixsalia.pos.printer.ReceiptPrinter;
import com.ixsalia.util.SettingsStore;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReceiptPrinterTest {

	@Test
	public void saleReceiptReachesTheNetworkPrinter() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		TcpPrinter printer = new TcpPrinter();
		SettingsStore settings = new SettingsStore(app);
		settings.setNetworkPrinterEnabled(true);
		settings.setNetworkPrinterIp("127.0.0.1");
		settings.setNetworkPrinterPort(String.valueOf(printer.port()));

		ReceiptPrinter receiptPrinter = new ReceiptPrinter(app);
		receiptPrinter.printChargeReceipt("牛肉面 x1  12.00");
		receiptPrinter.feedLines();
		receiptPrinter.close();

		byte[] text = "牛肉面 x1  12.00".getBytes("GB2312");
		byte[] got = printer.await(new byte[] { '\n', '\n', '\n' });
		printer.close();
		// init, left alignment and double-strike off precede the text, GB2312-encoded
		assertArrayEquals(new byte[] { 0x1B, 0x40, 0x00 }, Arrays.copyOf(got, 3));
		assertTrue(TcpPrinter.indexOf(got, new byte[] { 0x1B, 0x47, 0x00, 0x1B, 0x61, 0x00 }) > 0);
		assertTrue(TcpPrinter.indexOf(got, text) > 0);
		// the feed: init, then three line feeds (the default)
		byte[] feed = { 0x1B, 0x40, 0x00, '\n', '\n', '\n' };
		assertArrayEquals(feed, Arrays.copyOfRange(got, got.length - feed.length, got.length));
	}

	@Test
	public void unsetNetworkPrinterGetsNothing() throws Exception {
		TcpPrinter printer = new TcpPrinter();
		ReceiptPrinter receiptPrinter = new ReceiptPrinter(RuntimeEnvironment.getApplication());
		receiptPrinter.printChargeReceipt("x");
		receiptPrinter.close();
		Thread.sleep(200);
		assertTrue(printer.bytes().length == 0);
		printer.close();
	}
}
