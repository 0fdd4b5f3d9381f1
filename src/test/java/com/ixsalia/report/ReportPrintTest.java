package com.ixsalia.report;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.print.TcpPrinter;
import com.ixsalia.print.model.PrintModelStore;
import com.ixsalia.print.model.type.lan.LanChannel;
import com.ixsalia.print.usage.PrintUsageStore;
import com.ixsalia.print.usage.receipt.layout.ReceiptPrintStore;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ReportPrintTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	/** The view under the root that shows this text. */
	static View showing(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = showing(((ViewGroup) root).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Taps a row of the spinner dialog shown last. */
	static void choose(int row) {
		ListView rows = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.ss_listview);
		rows.getAdapter().getView(row, null, rows).findViewById(R.id.spinner_lay).performClick();
		App.idle();
	}

	static void field(Activity screen, int row, String text) {
		((EditText) screen.findViewById(row).findViewById(R.id.et_value)).setText(text);
	}

	@Test
	public void dailySalesReportIsPrintedOnTheReceiptPrinter() throws Exception {
		for (Class<?> c : new Class<?>[] { PrintModelStore.class, PrintUsageStore.class, ReceiptPrintStore.class, LanChannel.class })
			ReflectionHelpers.setStaticField(c, "instance", null);
		TcpPrinter printer = new TcpPrinter();
		ReportShop shop = new ReportShop();
		shop.buy("Tea", 10, 2, null, true);
		shop.sell("Tea", 3, 2.5, null, true);

		// a network receipt printer added on the till's printer settings
		Activity printers = App.open(App.settings(shop.till), R.id.ll_printer_and_display, shop.till.getString(R.string.mainmenu_printers_setting));
		((View) showing(printers.getWindow().getDecorView(), printers.getString(R.string.printer_manual_add)).getParent()).performClick();
		App.idle();
		choose(1);
		Activity edit = App.next(printers);
		field(edit, R.id.layout_address, "127.0.0.1");
		field(edit, R.id.layout_port, String.valueOf(printer.port()));
		field(edit, R.id.layout_name, "Front");
		edit.findViewById(R.id.layout_usage).performClick();
		choose(0);
		edit.findViewById(R.id.layout_btn_group2).findViewById(R.id.btn_first).performClick();
		App.idle();

		StatisticsByTimeActivity report = shop.open(StatisticsByTimeActivity.class);
		report.findViewById(R.id.btPrint).performClick();
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		String text = "";
		for (int i = 0; i < 200 && !(text.contains(day) && text.contains("7.50")); i++) {
			Thread.sleep(50);
			text = new String(printer.bytes(), "GBK");
		}
		assertTrue(text, text.contains(day) && text.contains("7.50") && text.contains("Name            Qty     Amount"));

		// the product report prints the same column heads
		printer.reset();
		shop.open(StatisticsByProductActivity.class).findViewById(R.id.btPrint).performClick();
		text = new String(printer.await("Tea".getBytes("GBK")), "GBK");
		printer.close();
		assertTrue(text, text.contains("Tea") && text.contains("Name            Qty     Amount"));
	}
}
