package com.ixsalia.report;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.incomingofpayment.IncomingOfPayment_create;
import com.ixsalia.incomingofpayment.IncomingOfPayment_list;
import com.ixsalia.sales.Shop;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ReceiptTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void customerReceiptIsRecordedAgainstTheSaleAndCanBeDeleted() throws Exception {
		ReportShop shop = new ReportShop();
		Shop.partner(shop.menu, "Acme", "Acme", "13900000002", true, true); // a supplier too: the reconciliation's partner picker opens on the Suppliers tab
		shop.buy("Tea", 10, 2, null, true);
		shop.sell("Tea", 2, 5, "Acme", false);
		assertEquals(10, ReportShop.due("Acme", true), 0.001);
		String sale = App.query("select sOrderNo from T_PRODUCTDOC where nProductTransacType=100001");

		IncomingOfPayment_create create = shop.open(IncomingOfPayment_create.class);
		ReportShop.pick(create, R.id.incoming_of_payment_bpartnerLayout, R.id.receivable_bpartner_lv, "sName", "Acme");
		assertEquals("Acme", StandIn.text(create, R.id.incoming_of_payment_bpartnerTxw));
		create.findViewById(R.id.incoming_of_payment_AddItemLayout).performClick();
		StandIn.text(create, R.id.incoming_of_payment_AmountValue, "6");
		ReportShop.pick(create, R.id.incoming_of_payment_ref_OrderNoLayout, R.id.receivable_bpartner_lv, "sOrderNo", sale);
		assertEquals(sale, StandIn.text(create, R.id.incoming_of_payment_ref_OrderNoTxw));
		create.findViewById(R.id.ui_titlebar_help_btn).performClick();
		create.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals(4, ReportShop.due("Acme", true), 0.001);

		IncomingOfPayment_list list = App.next(create, IncomingOfPayment_list.class);
		ListAdapter receipts = ReportShop.list(list, R.id.incoming_of_payment_list_lv);
		assertEquals(1, receipts.getCount());
		assertEquals(6, ReportShop.number(receipts, 0, "fReceived"), 0.001);
		assertEquals(View.GONE, receipts.getView(0, null, null).findViewById(R.id.incoming_of_payment_list_IDTextValue).getVisibility()); // no row id shown
		// the reconciliation counts the receipt against the sale
		Calendar today = Calendar.getInstance();
		assertEquals("6.00", StandIn.text(shop.reconcile("Acme", today, today, R.id.r_receivableButton), R.id.r_sum_receivedValue));
		((ListView) list.findViewById(R.id.incoming_of_payment_list_lv)).performItemClick(null, 0, 0);
		Activity change = App.next(list);
		change.findViewById(R.id.receivable_change_DeleteBtn).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.idle();
		assertEquals(10, ReportShop.due("Acme", true), 0.001);
	}
}
