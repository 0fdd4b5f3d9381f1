package com.ixsalia.pos.industry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FastFoodTillTest {
	PosActivity till;

	@Before
	public void openTill() {
		Shop.signIn();
		String noodles = Shop.addType("Noodles");
		Shop.addProduct(1001, noodles, "Beef noodles", 12.5, "6901001");
		Shop.addProduct(1002, noodles, "Cold noodles", 8, "6901002");
		till = Robolectric.buildActivity(PosActivity.class).setup().get();
		Shop.idle();
	}

	/** Taps the category button, then the product in the grid. */
	private void pick(String category, int position) {
		for (Button button : till.tabButtons) {
			if (category.equals(button.getText().toString())) {
				button.performClick();
			}
		}
		GridView grid = (GridView) till.findViewById(R.id.gvProducts);
		grid.performItemClick(null, position, position);
		Shop.idle();
	}

	private String total() {
		return ((TextView) till.findViewById(R.id.tvSumAmount)).getText().toString();
	}

	private int lines() {
		return ((ListView) till.findViewById(R.id.lvProductList)).getAdapter().getCount();
	}

	@Test
	public void productPickedFromTheGridIsPaidAndSaved() {
		pick("Noodles", 0);
		assertEquals(2, ((GridView) till.findViewById(R.id.gvProducts)).getAdapter().getCount());
		assertEquals(1, lines());
		assertEquals("12.50", total());

		((EditText) till.findViewById(R.id.etBarcode)).setText("3");
		till.findViewById(R.id.btnModifyNumber).performClick();
		assertEquals("37.50", total());

		till.findViewById(R.id.btnPosSubmit).performClick();
		Shop.idle();
		Dialog pay = ShadowDialog.getLatestDialog();
		((EditText) pay.findViewById(R.id.tvPosPayReceived)).setText("40");
		pay.findViewById(R.id.btnPosPaySubmit).performClick();
		Shop.idle();

		assertFalse(pay.isShowing());
		assertEquals("3", Shop.text("select nProductQty from T_PRODUCTDOC where sProductName=?", "Beef noodles").replace(".0", ""));
		assertEquals(0, lines());
		assertEquals("0.00", total());
	}

	@Test
	public void heldOrderIsRecalled() {
		pick("Noodles", 1);
		till.findViewById(R.id.btnPosHold).performClick();
		Shop.idle();
		assertEquals(0, lines());

		till.findViewById(R.id.btnPosHold).performClick();
		Shop.idle();
		Dialog recall = ShadowDialog.getLatestDialog();
		ListView held = (ListView) recall.findViewById(R.id.lvPosHoldingOrders);
		assertEquals(1, held.getAdapter().getCount());
		held.performItemClick(null, 0, 0);
		Shop.idle();

		assertEquals(1, lines());
		assertEquals("8.00", total());
	}

	@Test
	public void simpleLayoutPicksAProductAndOpensThePayment() {
		PosActivitySimpleUI simple = Robolectric.buildActivity(PosActivitySimpleUI.class).setup().get();
		Shop.idle();
		for (Button category : simple.pages) {
			if ("Noodles".equals(category.getText().toString())) {
				category.performClick();
			}
		}
		GridView grid = (GridView) simple.findViewById(R.id.gvProducts);
		assertEquals(3, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 0, 0);
		assertEquals(1, ((ListView) simple.findViewById(R.id.lvProductList)).getAdapter().getCount());
		assertEquals("25.00", ((TextView) simple.findViewById(R.id.tvSumAmount)).getText().toString());
		simple.findViewById(R.id.btnPosSubmit).performClick();
		Shop.idle();
		assertEquals(true, ShadowDialog.getLatestDialog().isShowing());
	}
}
