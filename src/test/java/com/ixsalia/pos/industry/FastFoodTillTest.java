package com.ixsalia.pos.industry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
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

	/** The fast-food till, chosen as business model (the restaurant first: fast food is the model a new shop shows). */
	static PosActivitySimpleUI open() throws Exception {
		Activity retail = App.signIn();
		Shop.businessModel(retail, 1, false);
		return (PosActivitySimpleUI) Shop.businessModel(retail, 0, true);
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

		for (int order = 1; order <= 2; order++) {
			Thread.sleep(1000); // the till numbers its orders to the second
			page(till, "Noodles").performClick();
			tap(till, 0);
			tap(till, 0);
			assertEquals("25.00", ((TextView) till.findViewById(R.id.tvSumAmount)).getText().toString());
			till.findViewById(R.id.btnPosSubmit).performClick();
			App.idle();
			Dialog pay = ShadowDialog.getLatestDialog();
			((EditText) pay.findViewById(R.id.etPosPayReceived)).setText("30");
			pay.findViewById(R.id.btnPosPaySubmit).performClick();
			App.idle();
			assertFalse(pay.isShowing());
			assertEquals("the cart is cleared after the payment", 0, ((ListView) till.findViewById(R.id.lvProductList)).getAdapter().getCount());
			assertEquals(String.valueOf(order), Shop.text("select count(distinct sOrderNo) from T_PRODUCTDOC where sProductName=?", "Beef noodles"));
		}
		assertEquals("4", Shop.text("select sum(nProductQty) from T_PRODUCTDOC where sProductName=?", "Beef noodles").replace(".0", ""));
		assertNotEquals("0", Shop.text("select distinct nWarehouseID from T_PRODUCTDOC"));
	}
}
