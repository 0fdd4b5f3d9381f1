package com.ixsalia.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.telephony.SmsManager;

import com.ixsalia.autoprint.R;
import com.ixsalia.sales.Sales;
import com.ixsalia.sales.Sales_new_quick_input;
import com.ixsalia.sales.Shop;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
public class SmsNoticeTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void savedSaleIsAnnouncedBySms() throws Exception {
		ReportShop shop = new ReportShop();
		// a one-letter name keeps the notice to one message of 70 characters (Robolectric cannot divide a longer one)
		Shop.partner(shop.menu, "A", "A", "13900000002", true, false);
		shop.buy("Cola", 10, 2, null, true);

		// the sale screen: Quick sale, its history, New
		Sales_new_quick_input quick = shop.open(Sales_new_quick_input.class);
		quick.findViewById(R.id.sales_new_historyTv).performClick();
		Sales sales = App.next(quick, Sales.class);
		sales.findViewById(R.id.purchases_NewBtn).performClick();
		Activity sale = App.next(sales);
		ReportShop.pick(sale, R.id.sales_new_bpartnerLayout, R.id.bp_lv, "sName", "A");
		sale.findViewById(R.id.sales_new_AddItemLayout).performClick();
		ReportShop.pick(sale, R.id.sales_new_productLayout, R.id.stock_lv, "sProductName", "Cola");
		StandIn.text(sale, R.id.sales_new_qtyValue, "2");
		sale.findViewById(R.id.ui_titlebar_help_btn2).performClick();
		sale.findViewById(R.id.ui_titlebar_help_btn).performClick();

		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		prompt.findViewById(R.id.bt_sms_send_send).performClick();
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("13900000002", sent.getDestinationAddress());
		// the notice names the shop and the signed-in owner who served the sale
		assertTrue(sent.getText(), sent.getText().startsWith("Dear A:"));
		assertTrue(sent.getText(), sent.getText().contains("served by " + StandIn.PHONE + " at Corner shop"));
		assertTrue(sale.isFinishing());
	}

	@Test
	public void saleToA17xMobileIsAnnouncedBySms() throws Exception {
		ReportShop shop = new ReportShop();
		Shop.partner(shop.menu, "B", "B", "17700000003", true, false);
		shop.buy("Cola", 10, 2, null, true);
		Sales_new_quick_input quick = shop.open(Sales_new_quick_input.class);
		quick.findViewById(R.id.sales_new_historyTv).performClick();
		Sales sales = App.next(quick, Sales.class);
		sales.findViewById(R.id.purchases_NewBtn).performClick();
		Activity sale = App.next(sales);
		ReportShop.pick(sale, R.id.sales_new_bpartnerLayout, R.id.bp_lv, "sName", "B");
		sale.findViewById(R.id.sales_new_AddItemLayout).performClick();
		ReportShop.pick(sale, R.id.sales_new_productLayout, R.id.stock_lv, "sProductName", "Cola");
		StandIn.text(sale, R.id.sales_new_qtyValue, "2");
		sale.findViewById(R.id.ui_titlebar_help_btn2).performClick();
		sale.findViewById(R.id.ui_titlebar_help_btn).performClick();

		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bt_sms_send_send).performClick();
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("17700000003", sent == null ? null : sent.getDestinationAddress());
	}
}
