package com.ixsalia.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.print.model.type.net.NetPrinterModel;
import com.ixsalia.print.type.net.NetPrinterEditActivity;
import com.ixsalia.print.usage.PrintUsageStore;
import com.ixsalia.print.usage.PrinterUsage;
import com.ixsalia.print.usage.PrinterUsageType;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetPrinterSetupTest {

	@Before
	public void freshStores() {
		TcpPrinter.freshStores();
	}

	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void addedNetworkPrinterPrintsTheTestPageAndIsKept() throws Exception {
		TcpPrinter printer = new TcpPrinter();
		Activity till = App.signIn();
		PrinterSettingsActivity printers = TcpPrinter.printers(till);
		TcpPrinter.found(printers, 1).performClick();
		TcpPrinter.choose(1); // network
		NetPrinterEditActivity edit = App.next(printers, NetPrinterEditActivity.class);
		TcpPrinter.type(edit, R.id.layout_name, "Counter");
		TcpPrinter.type(edit, R.id.layout_address, "127.0.0.1");
		TcpPrinter.type(edit, R.id.layout_port, String.valueOf(printer.port()));
		edit.findViewById(R.id.layout_usage).performClick();
		TcpPrinter.choose(0); // receipt
		edit.findViewById(R.id.layout_btn_group2).findViewById(R.id.btn_first).performClick();

		byte[] cut = { 0x1D, 0x56, 0x01 };
		byte[] got = printer.await(cut);
		printer.close();
		assertTrue(TcpPrinter.indexOf(got, cut) == got.length - 3);
		for (int line : new int[] { R.string.receipt_product_name, R.string.pos_sample_product, R.string.pos_pay_odd_change_title })
			assertTrue(TcpPrinter.indexOf(got, edit.getString(line).getBytes("GB2312")) > 0);
		assertTrue(TcpPrinter.indexOf(got, (edit.getString(R.string.pos_pay_receivable_title) + ":  50.00").getBytes("GB2312")) > 0); // amount less discount
		assertTrue(TcpPrinter.indexOf(got, "Product Qty     Price   Amount".getBytes()) > 0); // column heads apart
		ArrayList<PrinterUsage> kept = new ArrayList<PrinterUsage>();
		for (int i = 0; i < 100 && kept.isEmpty(); i++) {
			Thread.sleep(50);
			kept = PrintUsageStore.getInstance(edit).getUsages();
		}
		assertEquals(PrinterUsageType.RECEIPT, kept.get(0).getUsage());
		assertEquals("Counter", kept.get(0).getPrinter().getName());
		assertEquals(printer.port(), ((NetPrinterModel) kept.get(0).getPrinter()).getPort());
		App.idle();
		assertTrue(edit.isFinishing());

		// the kept printer reopens in the network printer's editor, named by its type
		printers = TcpPrinter.printers(till);
		TcpPrinter.assigned(printers, 0).performClick();
		NetPrinterEditActivity again = App.next(printers, NetPrinterEditActivity.class);
		assertEquals(again.getString(R.string.printer_type_net),
				((TextView) again.findViewById(R.id.layout_type).findViewById(R.id.et_value)).getText().toString());
	}
}
