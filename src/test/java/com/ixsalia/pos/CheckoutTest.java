package com.ixsalia.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
	static ArrayList<HashMap<String, Object>> order(String orderNo, String name, String qty, String price, String amount) {
		HashMap<String, Object> item = new HashMap<String, Object>();
		item.put("sOrderNo", orderNo);
		item.put("nProductTransacType", "100001");
		item.put("nProductID", "1");
		item.put("sProductName", name);
		item.put("nProductQty", qty);
		item.put("fPrice", price);
		item.put("fAmount", amount);
		item.put("fOriginalAmount", amount);
		item.put("fReceived", amount);
		item.put("nWarehouseID", "1");
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		items.add(item);
		return items;
	}

	@Test
	public void cashSaleIsSavedAndItsReceiptPrinted() throws Exception {
		Till.signIn();
		Till.Printer printer = new Till.Printer();
		SettingsStore settings = new SettingsStore(Till.app());
		settings.setNetworkPrinterEnabled(true);
		settings.setNetworkPrinterIp("127.0.0.1");
		settings.setNetworkPrinterPort(String.valueOf(printer.server.getLocalPort()));
		settings.close();

		PosPayDialog pay = new PosPayDialog(Till.screen(), R.style.pos_dialog);
		pay.setOrderItems(order("XS-0001", "牛肉面", "2", "12.50", "25.00"));
		Till.open(pay, R.layout.pos_pay_20140506);
		assertEquals("25.00", ((TextView) pay.findViewById(R.id.tvPosPayReceivable)).getText().toString());
		((EditText) pay.findViewById(R.id.tvPosPayReceived)).setText("30");
		assertEquals("5.00", ((TextView) pay.findViewById(R.id.tvPosPayCheck)).getText().toString());
		pay.findViewById(R.id.btnPosPaySubmit).performClick();
		Till.idle();

		assertFalse(pay.isShowing());
		assertEquals("2", Till.text("select nProductQty from T_PRODUCTDOC where sOrderNo=?", "XS-0001"));
		assertEquals(25.0, Double.parseDouble(Till.text("select fAccountAmount from T_ACCOUNTDOC where sText=?", "XS-0001")), 0.001);
		String receipt = printer.await("牛肉面");
		assertTrue(receipt, receipt.contains("XS-0001") && receipt.contains("牛肉面"));
	}

	@Test
	public void tooLittleCashKeepsTheOrderOpen() {
		Till.signIn();
		PosPayDialog pay = new PosPayDialog(Till.screen(), R.style.pos_dialog);
		pay.setOrderItems(order("XS-0002", "Tea", "1", "8.00", "8.00"));
		Till.open(pay, R.layout.pos_pay_20140506);
		((EditText) pay.findViewById(R.id.tvPosPayReceived)).setText("5");
		pay.findViewById(R.id.btnPosPaySubmit).performClick();
		Till.idle();
		assertTrue(pay.isShowing());
		assertEquals(null, Till.text("select _id from T_PRODUCTDOC where sOrderNo=?", "XS-0002"));
	}
}
