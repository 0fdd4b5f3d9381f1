package com.ixsalia.pos.industry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.print.TcpPrinter;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FastFoodTillTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	static Button page(PosActivitySimpleUI till, String text) {
		for (Button page : till.pages)
			if (text.equals(page.getText().toString()))
				return page;
		throw new AssertionError(text + " is not a category button");
	}

	static Dialog tap(PosActivitySimpleUI till, int position) {
		GridView grid = (GridView) till.findViewById(R.id.gvProducts);
		grid.performItemClick(grid.getChildAt(position), position, position);
		App.idle();
		return ShadowDialog.getLatestDialog();
	}

	static void type(Dialog dialog, int id, String text) {
		((TextView) dialog.findViewById(id)).setText(text);
	}

	/** A taste made on the till settings' product section, then the fast-food till chosen as business model. */
	static PosActivitySimpleUI open() throws Exception {
		Activity retail = App.signIn();
		Activity tastes = App.open(App.settings(retail), R.id.ll_setting_product, retail.getString(R.string.pos_taste_title));
		tastes.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Activity taste = App.next(tastes);
		((EditText) taste.findViewById(R.id.ud_shortNameEdt)).setText("Spicy");
		((EditText) taste.findViewById(R.id.ud_FullNameEdt)).setText("2");
		taste.findViewById(R.id.ui_titlebar_help_btn).performClick();
		return (PosActivitySimpleUI) Shop.businessModel(retail, 0);
	}

	@Test
	public void categoryAndProductAddedWithThePlusButtonsAreSoldTwiceInARow() throws Exception {
		PosActivitySimpleUI till = open();
		page(till, "+").performClick();
		App.idle();
		Dialog category = ShadowDialog.getLatestDialog();
		type(category, R.id.name, "Noodles");
		category.findViewById(R.id.sure).performClick();
		App.idle();
		page(till, "Noodles").performClick();
		App.idle();

		GridView grid = (GridView) till.findViewById(R.id.gvProducts);
		Dialog product = tap(till, grid.getAdapter().getCount() - 1);
		type(product, R.id.name, "Beef noodles");
		type(product, R.id.price, "12.5");
		product.findViewById(R.id.product_create_save).performClick();
		App.idle();
		assertEquals(2, grid.getAdapter().getCount());

		// the first order: two spicy noodles, the taste's price added to the line
		tap(till, 0);
		ListView cart = (ListView) till.findViewById(R.id.lvProductList);
		cart.performItemClick(null, 0, 0);
		App.idle();
		Dialog taste = ShadowDialog.getLatestDialog();
		GridView tastes = (GridView) taste.findViewById(R.id.gvTasteDetails);
		assertEquals("Spicy\n2 ", TcpPrinter.shown(tastes.getAdapter().getView(1, null, tastes))); // a tile shows its taste and price alone
		tastes.performItemClick(tastes.getChildAt(1), 1, 1);
		View tile = tastes.getAdapter().getView(1, null, tastes);
		tile.measure(0, 0);
		View mark = tile.findViewById(R.id.selected_taste);
		assertTrue(mark.getVisibility() == View.VISIBLE && mark.getMeasuredHeight() > 0); // the picked tile's mark shows
		assertEquals("2.00", ((TextView) taste.findViewById(R.id.tvTastePrice)).getText().toString());
		taste.findViewById(R.id.llQty).performClick(); // the quantity row, then 2 on the keypad
		taste.findViewById(R.id.btnPosPayNumber2).performClick();
		taste.findViewById(R.id.btnPosPaySubmit).performClick();
		App.idle();
		assertEquals("Spicy", till.orderItems.get(0).get("taste"));
		pay(till, "29.00", 1);

		// the second order, right after: plain noodles, tapped twice
		page(till, "Noodles").performClick();
		tap(till, 0);
		tap(till, 0);
		pay(till, "25.00", 2);
		assertEquals(4, Double.parseDouble(App.query("select sum(nProductQty) from T_PRODUCTDOC")), 0.001);
	}

	/** A lone decimal point or minus sign, as typed on the way to a value, leaves the payment dialog open; OK refuses it. */
	@Test
	public void aLonePointOrMinusInTheDiscountRateOrDueIsRefusedAtOk() throws Exception {
		Activity retail = App.signIn();
		Shop.product(retail, "Tea", "10");
		PosActivitySimpleUI till = (PosActivitySimpleUI) Shop.businessModel(retail, 0);
		tap(till, 0);
		till.findViewById(R.id.btnPosSubmit).performClick();
		App.idle();
		Dialog pay = ShadowDialog.getLatestDialog();
		EditText rate = (EditText) pay.findViewById(R.id.etDiscountRate);
		EditText due = (EditText) pay.findViewById(R.id.etPosPayReceivable);
		for (String typed : new String[] {".", "-"}) {
			rate.setText(typed);
			pay.findViewById(R.id.btnPosPaySubmit).performClick();
			App.idle();
			assertTrue(typed, pay.isShowing());
		}
		rate.setText(".5");
		assertEquals("0.05", due.getText().toString());
		due.setText(".");
		pay.findViewById(R.id.btnPosPaySubmit).performClick();
		App.idle();
		assertTrue(pay.isShowing());
		assertEquals("0", App.query("select count(*) from T_PRODUCTDOC"));
	}

	/** Pays the cart, which shows the given total; the cart is cleared and this is the n-th order saved. */
	static void pay(PosActivitySimpleUI till, String total, int orders) {
		assertEquals("Amount " + total + " ", TcpPrinter.shown((View) till.findViewById(R.id.tvSumAmount).getParent()));
		till.findViewById(R.id.btnPosSubmit).performClick();
		App.idle();
		Dialog pay = ShadowDialog.getLatestDialog();
		EditText received = (EditText) pay.findViewById(R.id.etPosPayReceived);
		assertSame("the received row holds its field", pay.findViewById(R.id.llPosPayReceived), received.getParent());
		pay.findViewById(R.id.llPosPayReceived).performClick();
		received.setText("30");
		TextView change = (TextView) pay.findViewById(R.id.tvPosPayCheck);
		ViewGroup row = (ViewGroup) change.getParent();
		assertEquals("Change " + String.format("%.2f", 30 - Double.parseDouble(total)), ((TextView) row.getChildAt(row.indexOfChild(change) - 1)).getText() + " " + change.getText());
		pay.findViewById(R.id.btnPosPaySubmit).performClick();
		App.idle();
		assertFalse(pay.isShowing());
		assertEquals("the cart is cleared after the payment", 0, ((ListView) till.findViewById(R.id.lvProductList)).getAdapter().getCount());
		assertEquals(String.valueOf(orders), App.query("select count(distinct sOrderNo) from T_PRODUCTDOC"));
	}
}
