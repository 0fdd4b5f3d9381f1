package com.ixsalia.modules;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.modules.stockcheck.StockCheckProductSelection;
import com.ixsalia.print.TcpPrinter;
import com.ixsalia.sales.Shop;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A batch stock count (main-menu window 1245) of products bought in by quick purchase: counted in one list and saved together. */
@RunWith(RobolectricTestRunner.class)
public class StockCheckBatchTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void countedProductsTakeTheirCounts() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		Shop.quickPurchase(menu, "Cola", "", "10", "2");
		Shop.quickPurchase(menu, "Tea", "", "4", "3");

		StockCheckProductSelection check = App.open(menu, StockCheckProductSelection.class);
		assertEquals("Select all ", TcpPrinter.shown(check.findViewById(R.id.multiselection_checkTextViewParent)));
		shadowOf(check.listView).populateItems();
		assertEquals(2, check.listView.getChildCount());
		for (int i = 0; i < 2; i++) {
			check.listView.performItemClick(check.listView.getChildAt(i), i, 0);
			Shop.keypad(check.dialog, "7");
			shadowOf(check.listView).populateItems();
			assertEquals("the count shows on its row", 7, Double.parseDouble(((TextView) check.listView.getChildAt(i).findViewById(R.id.stock_check_qty)).getText().toString()), 0);
		}
		check.helpButton.performClick();
		StandIn.await(() -> Shop.stock("Tea") == 7);

		assertEquals(7, Shop.stock("Cola"), 0);
		assertEquals(7, Shop.stock("Tea"), 0);
		assertEquals(3, Shop.number("select nProductQty from T_PRODUCTDOC where nProductTransacType=100005 and sProductName='Cola'"), 0);
		assertEquals(3, Shop.number("select nProductQty from T_PRODUCTDOC where nProductTransacType=100004 and sProductName='Tea'"), 0);
	}
}
