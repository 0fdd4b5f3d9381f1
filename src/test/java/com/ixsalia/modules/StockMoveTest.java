package com.ixsalia.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.modules.stockmove.StockMoveProductSelection;
import com.ixsalia.report.ReportShop;
import com.ixsalia.sales.Shop;
import com.ixsalia.server.StandInServer;
import com.ixsalia.stock.StockMove;
import com.ixsalia.stock.StockMove_details;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Stock moved (main-menu window 1212) between two warehouses: both picked on the move screen, the quick-purchased products and quantities chosen in the selection. */
@RunWith(RobolectricTestRunner.class)
public class StockMoveTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void chosenQuantitiesMoveToTheTargetWarehouse() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		Shop.quickPurchase(menu, "Cola", "", "10", "2");
		Shop.quickPurchase(menu, "Tea", "", "4", "3");
		Shop.warehouse(menu, "Shop 2", "W2").finish();

		StockMove moves = App.open(menu, StockMove.class);
		moves.findViewById(R.id.ui_titlebar_help_btn).performClick();
		StockMove_details move = App.next(moves);
		ReportShop.pick(move, R.id.smd_sourceLl, R.id.wh_lv, 0);
		ReportShop.pick(move, R.id.smd_targetLl, R.id.wh_lv, 1);
		move.findViewById(R.id.smd_productLl).performClick();
		StockMoveProductSelection selection = App.next(move);
		shadowOf(selection.listView).populateItems();
		assertEquals(2, selection.listView.getChildCount());
		for (int i = 0; i < 2; i++) {
			selection.listView.performItemClick(selection.listView.getChildAt(i), i, 0);
			if (i == 0) {
				Shop.keypad(selection.dialog, "-1");
				assertEquals("The quantity cannot be negative", ShadowToast.getTextOfLatestToast());
				selection.dialog.dismiss();
				selection.listView.performItemClick(selection.listView.getChildAt(i), i, 0);
			}
			Shop.keypad(selection.dialog, "2");
			shadowOf(selection.listView).populateItems();
			assertEquals("the quantity shows on its row", 2, Double.parseDouble(((TextView) selection.listView.getChildAt(i).findViewById(R.id.stock_move_qty)).getText().toString()), 0);
		}
		selection.helpButton.performClick();
		StandIn.await(() -> selection.isFinishing());

		assertEquals(2, Shop.stock("Cola", "Shop 2"), 0);
		assertEquals(2, Shop.stock("Tea", "Shop 2"), 0);
		assertEquals(10, Shop.stock("Cola"), 0);
		assertEquals(2, Shop.stock("Tea") - Shop.stock("Tea", "Shop 2"), 0);
		assertTrue(selection.isFinishing());
	}
}
