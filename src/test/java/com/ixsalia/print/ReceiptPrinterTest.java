package com.ixsalia.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.industry.setting.MainSetting;
import com.ixsalia.pos.settings.SmallTicketPrintSetting;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReceiptPrinterTest {

	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void saleReceiptCarriesTheSavedTitleAndFooter() throws Exception {
		TcpPrinter printer = new TcpPrinter();
		Activity till = App.signIn();
		MainSetting settings = App.settings(till);
		SmallTicketPrintSetting receipts = App.open(settings, R.id.ll_printer_and_display,
				till.getString(R.string.mainmenu_small_ticket_print_setting));
		StandIn.text(receipts, R.id.etPosTitle, "Corner shop");
		StandIn.text(receipts, R.id.etPosBottom, "Thank you");
		((CheckBox) receipts.findViewById(R.id.openNetWorkPrinter)).setChecked(true);
		StandIn.text(receipts, R.id.etPosNetWorkIP, "127.0.0.1");
		StandIn.text(receipts, R.id.etPosNetWorkPort, String.valueOf(printer.port()));
		receipts.findViewById(R.id.llPosThreeFontSize).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1); // Big
		String shown = TcpPrinter.shown(receipts.findViewById(android.R.id.content));
		assertTrue(shown, shown.contains("Network printer IP address 127.0.0.1 Port " + printer.port() + " ") && shown.contains("Title Corner shop Footer Thank you "
				+ "Blank lines at the end 3 Copies 1 Title size Small Header size Small Lines size Small Totals size Big Footer size Small "));
		receipts.findViewById(R.id.btnPostTestPrint).performClick();
		printer.await("Thank you".getBytes("GB2312"));
		printer.reset();

		TcpPrinter.sell(till, "Green tea", "6901234567892", "8.00");
		String got = new String(printer.await("Green tea".getBytes("GB2312")), "GB2312");
		printer.close();
		assertTrue(got, got.contains("Corner shop") && got.contains("Green tea") && got.contains("Thank you"));
		assertTrue(got, got.contains("\u001d!\u0011Amount:")); // GS ! 0x11, double size, before the totals set to Big

		receipts = App.open(settings, R.id.ll_printer_and_display, till.getString(R.string.mainmenu_small_ticket_print_setting));
		assertEquals(String.valueOf(printer.port()), StandIn.text(receipts, R.id.etPosNetWorkPort));
		receipts.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());
	}
}
