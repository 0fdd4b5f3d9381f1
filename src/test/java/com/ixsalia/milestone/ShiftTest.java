package com.ixsalia.milestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.print.TcpPrinter;
import com.ixsalia.sales.order.SalesOrderSaver;
import com.ixsalia.testutil.SalesFixture;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShiftTest {
	@Test
	public void handoverSavesTheShiftAndPrintsItsTotals() throws Exception {
		SalesFixture shop = new SalesFixture("");
		TcpPrinter printer = new TcpPrinter();
		SettingsStore settings = new SettingsStore(shop.context);
		settings.setNetworkPrinterEnabled(true);
		settings.setNetworkPrinterIp("127.0.0.1");
		settings.setNetworkPrinterPort(String.valueOf(printer.port()));
		settings.setWarehouseId(shop.warehouse); // the till's warehouse
		settings.setImprestAmount("100");
		settings.setImprestTime(System.currentTimeMillis() - 3600000L);
		settings.close();

		// a cash sale of 7 during the shift
		long cola = shop.product("Cola", 3.5, 2, "", 10);
		HashMap<String, Object> line = new HashMap<String, Object>();
		line.put("sOrderNo", "XS1");
		line.put("nProductTransacType", "100001");
		line.put("nStcokDirection", "300002");
		line.put("nProductID", String.valueOf(cola));
		line.put("nWarehouseID", "1");
		line.put("sProductName", "Cola");
		line.put("nProductQty", "2");
		line.put("fPrice", "3.5");
		line.put("fAmount", "7");
		ArrayList<HashMap<String, Object>> lines = new ArrayList<HashMap<String, Object>>();
		lines.add(line);
		HashMap<String, String> pay = new HashMap<String, String>();
		pay.put("nAccountID", "10001");
		pay.put("nAccountTransacType", "800001");
		pay.put("nMoneyDirection", "1");
		pay.put("fAccountAmount", "7");
		pay.put("sOrderNo", "XS1");
		pay.put("nWarehouseID", "1");
		ArrayList<HashMap<String, String>> payments = new ArrayList<HashMap<String, String>>();
		payments.add(pay);
		SalesOrderSaver saver = new SalesOrderSaver(shop.context);
		assertTrue(saver.saveOrderWithPayments(lines, payments));
		saver.close();

		// the till opens the handover screen
		Shift screen = Robolectric.buildActivity(Shift.class, new Intent(shop.context, Shift.class)).setup().get();
		String total = ((TextView) screen.findViewById(R.id.amount_income)).getText().toString();
		assertEquals(107, Double.parseDouble(total), 0.001);
		assertEquals(7, Double.parseDouble(((TextView) screen.findViewById(R.id.sale_amount_income)).getText().toString()), 0.001);
		screen.findViewById(R.id.shiftButton).performClick();

		assertEquals(107, shop.number("select fTotalAmount from T_SHIFT"), 0.001);
		assertEquals(7, shop.number("select fSaleCashAmount from T_SHIFT"), 0.001);
		assertEquals("0", screen.getSharedPreferences("settings", 0).getString("ShiftState", ""));
		byte[] got = printer.await(total.getBytes("GB2312"));
		printer.close();
		assertTrue(TcpPrinter.indexOf(got, (screen.getString(R.string.pos_shift_sum_title)).getBytes("GB2312")) >= 0);
		assertTrue(TcpPrinter.indexOf(got, total.getBytes("GB2312")) >= 0);
	}
}
