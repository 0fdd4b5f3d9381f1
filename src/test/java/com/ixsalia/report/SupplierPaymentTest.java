package com.ixsalia.report;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.incomingofpayment.IncomingOfPayment_list;
import com.ixsalia.payment.Payment_create;
import com.ixsalia.sales.Shop;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SupplierPaymentTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void supplierPaymentIsRecordedAgainstThePurchaseAndItsNoteChanged() throws Exception {
		ReportShop shop = new ReportShop();
		Shop.partner(shop.menu, "Mill", "Mill", "13900000005", false, true);
		shop.buy("Flour", 2, 20, "Mill", false);
		assertEquals(40, ReportShop.due("Mill", false), 0.001);
		String purchase = App.query("select sOrderNo from T_PRODUCTDOC where nProductTransacType=100002");

		Payment_create pay = shop.open(Payment_create.class);
		assertEquals(pay.getString(R.string.order_type_payment), StandIn.text(pay, R.id.ui_titlebar_txt));
		assertEquals(pay.getString(R.string.order_type_payment), StandIn.text(pay, R.id.incoming_of_payment_bizTypeTxw));
		assertEquals("Document list", StandIn.text(pay, R.id.incoming_of_payment_historyTxw));
		ReportShop.pick(pay, R.id.incoming_of_payment_bpartnerLayout, R.id.receivable_bpartner_lv, "sName", "Mill");
		pay.findViewById(R.id.incoming_of_payment_AddItemLayout).performClick();
		StandIn.text(pay, R.id.incoming_of_payment_AmountValue, "25");
		ReportShop.pick(pay, R.id.incoming_of_payment_ref_OrderNoLayout, R.id.receivable_bpartner_lv, "sOrderNo", purchase);
		pay.findViewById(R.id.ui_titlebar_help_btn).performClick();
		pay.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals(15, ReportShop.due("Mill", false), 0.001);
		assertEquals("25", App.query("select cast(fReceived as integer) from T_PRODUCTDOC where nProductTransacType=100018"));

		IncomingOfPayment_list list = App.next(pay, IncomingOfPayment_list.class);
		ListView payments = (ListView) list.findViewById(R.id.incoming_of_payment_list_lv);
		assertEquals(1, payments.getAdapter().getCount());
		assertEquals(View.GONE, payments.getAdapter().getView(0, null, payments).findViewById(R.id.incoming_of_payment_list_IDTextValue).getVisibility()); // no row id shown
		Calendar today = Calendar.getInstance(); // the reconciliation counts the payment against the purchase
		assertEquals("25.00", StandIn.text(shop.reconcile("Mill", today, today, R.id.r_payableButton), R.id.r_sum_paidValue));
		payments.performItemClick(null, 0, 0);
		Activity change = App.next(list);
		StandIn.text(change, R.id.receivable_change_headerTextEdt, "paid by bank");
		change.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals("paid by bank", App.query("select sHeaderText from T_PRODUCTDOC where nProductTransacType=100018"));
	}
}
