package com.ixsalia.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.industry.Shop;
import com.ixsalia.print.TcpPrinter;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void tappedProductIsPaidSavedFromTheDefaultWarehouseAndItsReceiptPrinted() throws Exception {
		Activity till = App.signIn();
		Shop.product(till, "Beef noodles", "12.5");
		TcpPrinter printer = new TcpPrinter();
		Shop.receiptPrinter(till, printer);
		Shop.tap(till, 0);
		assertEquals("12.50", Shop.total(till));
		assertEquals("Qty 1.00 Discount 0.00 Amount 12.50 ", TcpPrinter.shown((View) till.findViewById(R.id.tvSumAmount).getParent()));

		Dialog pay = Shop.pay(till, "5");
		assertTrue("too little cash keeps the order open", pay.isShowing());
		assertNull(App.query("select _id from T_PRODUCTDOC"));
		((EditText) pay.findViewById(R.id.tvPosPayReceived)).setText("20");
		String shown = TcpPrinter.shown((View) pay.findViewById(R.id.tvPosPayCheck).getParent());
		assertTrue(shown, shown.startsWith("Amount 12.50 Discount 0.00 Due 12.50 Received 20 Change 7.50 "));
		pay.findViewById(R.id.btnPosPaySubmit).performClick();
		App.idle();

		assertFalse(pay.isShowing());
		assertTrue(ShadowToast.showedToast("Change: 7.50"));
		assertEquals("0.00", Shop.total(till));
		String order = App.query("select sOrderNo from T_PRODUCTDOC where sProductName=?", "Beef noodles");
		// a shop that has only logged in sells from the default warehouse it was set up with
		assertEquals(App.query("select _id from T_WAREHOUSE where sIsDefaultMoveIn='Y'"),
				App.query("select nWarehouseID from T_PRODUCTDOC where sOrderNo=?", order));
		assertEquals(12.5, Double.parseDouble(App.query("select fAccountAmount from T_ACCOUNTDOC where sText=?", order)), 0.001);
		String receipt = new String(printer.await(order.getBytes("GB2312")), "GB2312");
		printer.close();
		assertTrue(receipt, receipt.contains("Beef noodles"));
		// the staff's name: a new shop's owner is named by the account's phone
		assertTrue(receipt, receipt.contains("Order number: " + order + "\n") && receipt.contains("Staff: " + App.PHONE + "\n"));
	}

	/** A product button long-clicked is marked sold out; clicked then, it says so and adds nothing to the order. */
	@Test
	public void aSoldOutProductButtonIsNotAdded() throws Exception {
		Activity till = App.signIn();
		Shop.product(till, "Tea", "10");
		till.findViewById(R.id.btnPosRefresh).performClick();
		App.idle();
		java.util.ArrayList<View> found = new java.util.ArrayList<>();
		till.findViewById(R.id.llProductButtons).findViewsWithText(found, "Tea", View.FIND_VIEWS_WITH_TEXT);
		View tea = found.get(0);
		tea.performLongClick();
		assertEquals("600002", App.query("select nProductStatus from T_PRODUCT where sProductName=?", "Tea"));
		tea.performClick();
		App.idle();
		assertEquals(till.getString(R.string.pos_sell_out_tip), ShadowToast.getTextOfLatestToast());
		assertEquals("0.00", Shop.total(till));
	}
}
