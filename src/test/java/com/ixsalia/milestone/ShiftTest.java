package com.ixsalia.milestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.industry.setting.MainSetting;
import com.ixsalia.print.TcpPrinter;
import com.ixsalia.sales.Shop;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShiftTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void handoverSavesTheShiftAndPrintsItsTotals() throws Exception {
		Activity till = App.signIn();
		// the receipt printer: a network printer on this machine, set on the receipt printing settings
		TcpPrinter printer = new TcpPrinter();
		MainSetting settings = App.settings(till);
		Activity receipts = App.open(settings, R.id.ll_printer_and_display, settings.getString(R.string.mainmenu_small_ticket_print_setting));
		((CheckBox) receipts.findViewById(R.id.openNetWorkPrinter)).setChecked(true);
		((EditText) receipts.findViewById(R.id.etPosNetWorkIP)).setText("127.0.0.1");
		((TextView) receipts.findViewById(R.id.etPosNetWorkPort)).setText(String.valueOf(printer.port()));
		receipts.findViewById(R.id.ui_titlebar_help_btn).performClick();

		// a product made from the quick sale's product list
		Shop.product(App.mainMenu(till), "Cola", "3.5");

		// business starts with a float of 100, then two colas are sold for cash
		till = App.logIn(App.PHONE, App.PASSWORD);
		App.morePanel(till).findViewById(R.id.btnPosStartBusiness).performClick();
		App.idle();
		Dialog imprest = ShadowDialog.getLatestDialog();
		imprest.findViewById(R.id.btnPosPayNumber1).performClick();
		imprest.findViewById(R.id.btnPosPayNumber0).performClick();
		imprest.findViewById(R.id.btnPosPayNumber0).performClick();
		imprest.findViewById(R.id.btnPosPaySubmit).performClick();
		GridView products = (GridView) till.findViewById(R.id.gvProducts);
		products.performItemClick(null, 0, 0);
		App.idle();
		ListView lines = (ListView) till.findViewById(R.id.lvProductList);
		lines.getOnItemLongClickListener().onItemLongClick(lines, null, 0, 0);
		App.idle();
		Dialog line = ShadowDialog.getLatestDialog();
		line.findViewById(R.id.btnPosPayNumber2).performClick();
		line.findViewById(R.id.btnPosPaySubmit).performClick();
		App.idle();
		till.findViewById(R.id.btnPosSubmit).performClick();
		App.idle();
		Dialog pay = ShadowDialog.getLatestDialog();
		((EditText) pay.findViewById(R.id.tvPosPayReceived)).setText("10");
		pay.findViewById(R.id.btnPosPaySubmit).performClick();
		App.idle();
		assertEquals("7", App.query("select sum(fAccountAmount) from T_ACCOUNTDOC"));

		// the till opens the handover screen
		App.morePanel(till).findViewById(R.id.btnPosShift).performClick();
		Shift screen = App.next(till);
		String total = ((TextView) screen.findViewById(R.id.amount_income)).getText().toString();
		assertEquals(107, Double.parseDouble(total), 0.001);
		assertEquals(screen.getString(R.string.pos_shift_sum_title), ((TextView) ((ViewGroup) screen.findViewById(R.id.amount_income).getParent()).getChildAt(0)).getText().toString());
		String time = ((TextView) screen.findViewById(R.id.shift_listview_item_title)).getText().toString();
		assertTrue(time, time.startsWith("Time: 20"));
		assertEquals(7, Double.parseDouble(((TextView) screen.findViewById(R.id.sale_amount_income)).getText().toString()), 0.001);
		screen.findViewById(R.id.shiftButton).performClick();

		assertEquals(107, Double.parseDouble(App.query("select fTotalAmount from T_SHIFT")), 0.001);
		assertEquals(7, Double.parseDouble(App.query("select fSaleCashAmount from T_SHIFT")), 0.001);
		assertEquals("0", screen.getSharedPreferences("settings", 0).getString("ShiftState", ""));
		byte[] got = printer.await(total.getBytes("GB2312"));
		printer.close();
		assertTrue(TcpPrinter.indexOf(got, (screen.getString(R.string.pos_shift_sum_title)).getBytes("GB2312")) >= 0);
		assertTrue(TcpPrinter.indexOf(got, total.getBytes("GB2312")) >= 0);
	}
}
