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
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SmsNoticeTest.DividingSmsManager.class)
public class SmsNoticeTest {
	/** A device's division of a message into parts (Robolectric's has none): 160 characters of the GSM alphabet a part, else 70. */
	@Implements(SmsManager.class)
	public static class DividingSmsManager extends ShadowSmsManager {
		@Implementation
		protected ArrayList<String> divideMessage(String text) {
			int size = text.matches("\\p{ASCII}*") ? 160 : 70;
			ArrayList<String> parts = new ArrayList<String>();
			for (int i = 0; i < text.length(); i += size)
				parts.add(text.substring(i, Math.min(text.length(), i + size)));
			return parts;
		}
	}

	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void savedSaleIsAnnouncedBySms() throws Exception {
		ReportShop shop = new ReportShop();
		shop.partner("Acme", "13900000002");
		shop.buy("Cola", 10, 2, null, true);

		// the sale screen: Quick sale, its history, New
		Sales_new_quick_input quick = shop.open(Sales_new_quick_input.class);
		quick.findViewById(R.id.sales_new_historyTv).performClick();
		Sales sales = App.next(quick, Sales.class);
		sales.findViewById(R.id.purchases_NewBtn).performClick();
		Activity sale = App.next(sales);
		ReportShop.pick(sale, R.id.sales_new_bpartnerLayout, R.id.bp_lv, "sName", "Acme");
		sale.findViewById(R.id.sales_new_AddItemLayout).performClick();
		ReportShop.pick(sale, R.id.sales_new_productLayout, R.id.stock_lv, "sProductName", "Cola");
		ReportShop.type(sale, R.id.sales_new_qtyValue, "2");
		sale.findViewById(R.id.ui_titlebar_help_btn2).performClick();
		sale.findViewById(R.id.ui_titlebar_help_btn).performClick();

		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		prompt.findViewById(R.id.bt_sms_send_send).performClick();
		ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
		assertEquals("13900000002", sent.getDestinationAddress());
		// the notice names the shop and the signed-in owner who served the sale
		assertTrue(sent.getText(), sent.getText().startsWith("Dear Acme:"));
		assertTrue(sent.getText(), sent.getText().contains("served by " + StandIn.PHONE + " at Corner shop"));
		assertTrue(sale.isFinishing());
	}
}
