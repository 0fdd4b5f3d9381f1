package com.ixsalia.print;

import static org.junit.Assert.assertTrue;

import com.ixsalia.printer.serial.SerialPrinter;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SerialPrinterLabelTest {

	@Test
	public void labelGoesOutAsTsplLines() throws Exception {
		TcpPrinter printer = new TcpPrinter();
		HashMap<String, Object> item = new HashMap<String, Object>();
		item.put("sProductName", "珍珠奶茶");
		item.put("fPrice", "12.00");
		item.put("sProductNumber", "6901234567890");
		item.put("nProductQty", "2");
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		items.add(item);

		SerialPrinter labelPrinter = new SerialPrinter(RuntimeEnvironment.getApplication(), "127.0.0.1", printer.port());
		labelPrinter.printItems(items, "60*40", "A001", "");
		labelPrinter.close();

		String got = new String(printer.await("PRINT 1, 2\r\n".getBytes("GB2312")), "GB2312");
		printer.close();
		assertTrue(got, got.startsWith("SIZE 60*40\r\n"));
		assertTrue(got, got.contains("DIRECTION 1\r\n"));
		assertTrue(got, got.contains("珍珠奶茶"));
		assertTrue(got, got.contains("BARCODE 10,") && got.contains("\"128\"") && got.contains("\"6901234567890\""));
		assertTrue(got, got.endsWith("PRINT 1, 2\r\n"));
	}
}
