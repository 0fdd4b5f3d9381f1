package com.ixsalia.milestone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.sales.Shop;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Sale, purchase and their returns on the main menu's order screens, with a product picked from the stock list or scanned. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SellOutTest {
	static final String CODE = "6901234567892";

	@After
	public void serverDown() {
		StandInServer.stop();
	}

	private static ixsalia shopWithCola() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		Shop.quickPurchase(menu, "Cola", CODE, "10", "2");
		return menu;
	}

	private static void pick(sellOut screen) {
		ListView stock = (ListView) screen.findViewById(R.id.s_inventory_lv);
		assertEquals(View.GONE, stock.getAdapter().getView(0, null, stock).findViewById(R.id.itemIDTextValue).getVisibility()); // no row id shown
		stock.performItemClick(null, 0, 0);
	}

	private static void scan(sellOut screen) throws Exception {
		screen.findViewById(R.id.s_scanBtn).performClick();
		Shop.scan(screen, CODE);
	}

	/** Quantity typed after the product: the total follows from the price, and the line is saved. */
	private static void save(sellOut screen, String qty, String total) {
		assertEquals("Cola", StandIn.text(screen, R.id.s_productValue));
		StandIn.text(screen, R.id.s_amountValue, qty);
		assertEquals(total, StandIn.text(screen, R.id.s_totalPriceValue));
		screen.findViewById(R.id.s_submitBtn).performClick();
		assertEquals("", StandIn.text(screen, R.id.s_productValue));
	}

	private static double docs(long type) {
		return Shop.number("select sum(nProductQty) from T_PRODUCTDOC where nProductTransacType=?", type);
	}

	@Test
	public void scannedPurchaseAndPickedSale() throws Exception {
		ixsalia menu = shopWithCola();
		buyIn buy = App.open(menu, buyIn.class);
		scan(buy);
		save(buy, "5", "10.00");
		assertEquals(15, Shop.stock("Cola"), 0);

		sellOut sell = App.open(menu, sellOut.class);
		pick(sell);
		save(sell, "3", "6.00");
		assertEquals(12, Shop.stock("Cola"), 0);
		assertEquals(15, docs(100002), 0);
		assertEquals(3, docs(100001), 0);
	}

	@Test
	public void pickedPurchaseReturnAndScannedSaleReturn() throws Exception {
		ixsalia menu = shopWithCola();
		buyInReturn back = App.open(menu, buyInReturn.class);
		pick(back);
		save(back, "-4", "-8.00");
		assertEquals(6, Shop.stock("Cola"), 0);
		assertEquals(6, docs(100002), 0); // a purchase return is saved as a purchase

		sellOutReturn sold = App.open(menu, sellOutReturn.class);
		scan(sold);
		save(sold, "-1", "-2.00");
		assertEquals(7, Shop.stock("Cola"), 0);
	}

	@Test
	public void saleAndPurchaseReturnBeyondTheStockAreRefused() throws Exception {
		ixsalia menu = shopWithCola();
		sellOut sell = App.open(menu, sellOut.class);
		submit(sell, "11");
		assertEquals("11", StandIn.text(sell, R.id.s_amountValue));
		assertEquals(0, docs(100001), 0);
		assertEquals(10, Shop.stock("Cola"), 0);

		buyInReturn back = App.open(menu, buyInReturn.class);
		submit(back, "-11");
		assertEquals(back.getString(R.string.sj_pls_sell_in), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(10, Shop.stock("Cola"), 0);
	}

	/** A quantity begun with its decimal point, alone or after a sign, waits for its digits. */
	@Test
	public void aQuantityBegunWithItsPointWaitsForItsDigits() throws Exception {
		sellOut sell = App.open(shopWithCola(), sellOut.class);
		pick(sell);
		StandIn.text(sell, R.id.s_amountValue, ".");
		StandIn.text(sell, R.id.s_amountValue, "-.");
		save(sell, ".5", "1.00");
		assertEquals(9.5, Shop.stock("Cola"), 0.001);
	}

	/** A picked product with this quantity, submitted. */
	private static void submit(sellOut screen, String qty) {
		pick(screen);
		StandIn.text(screen, R.id.s_amountValue, qty);
		screen.findViewById(R.id.s_submitBtn).performClick();
	}
}
