package com.ixsalia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixsalia.autoprint.R;
import com.ixsalia.print.util.Worker;
import com.ixsalia.printer.serial.SerialPrinterFactory;
import com.ixsalia.sample.PrinterDemo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Receipt and label text: columns counted in printer columns, a Chinese character taking two. */
@RunWith(RobolectricTestRunner.class)
public class ReceiptColumnsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private static int columnsBefore(String line, String next) {
		return Worker.displayWidth(line.substring(0, line.indexOf(next)));
	}

	@Test
	public void testReceiptNameColumnIs40Or24Wide() {
		PrinterDemo demo = new PrinterDemo(context, "1");
		demo.buildWideReceipt();
		demo.buildNarrowReceipt();
		String[] wide = demo.wideReceipt.split("\n");
		String[] narrow = demo.narrowReceipt.split("\n");
		assertTrue(wide[3].startsWith("示例商品 "));
		assertEquals(40, columnsBefore(wide[2], "数量"));
		assertEquals(40, columnsBefore(wide[3], "1.00"));
		assertEquals(24, columnsBefore(narrow[2], "数量"));
		assertEquals(24, columnsBefore(narrow[3], "1.00"));
	}

	@Test
	public void longLabelNameIsSplitIntoRowsOf23Columns() {
		String name = "特级手工精选云南高山普洱茶饼礼盒装";
		String[] fields = { "1", "2", "", name, "5", "", "7", "8" };
		String[] rows = SerialPrinterFactory.layoutLabelLines(25, 10, 10, fields, "40*30")[3].split("\r\n");
		StringBuilder printed = new StringBuilder();
		for (String row : rows) {
			String text = row.substring(row.lastIndexOf('"', row.lastIndexOf('"') - 1) + 1, row.lastIndexOf('"'));
			assertTrue(Worker.displayWidth(text) <= 23);
			printed.append(text);
		}
		assertEquals(2, rows.length);
		assertEquals(name, printed.toString());
	}

	@Test
	public void returnOrderTitleIsCentredOnTheTicket() {
		SettingsStore settings = new SettingsStore(context);
		int columns = "".equals(settings.getPaperWidth()) ? 32 : 48;
		settings.close();
		String title = context.getString(R.string.Pos_list_print_return_order);
		String line = SerialPrinterFactory.buildTicketLines(context, "", "2", "3", "4")[0].split("\n")[1];
		assertEquals(title, line.trim());
		assertEquals((columns - Worker.displayWidth(title)) / 2, line.indexOf(title));
	}
}
