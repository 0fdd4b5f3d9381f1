package com.ixsalia.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Quick sales (main-menu window 1239) of a scanned product, one after the other: each order keeps its own number. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuickOrderTest {
	static final String CODE = "6901234567892";

	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void quickSalesOfAScannedProductKeepTheirOwnNumbers() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		Shop.quickPurchase(menu, "Cola", CODE, "10", "2");
		Sales_new_quick_input sale = App.open(menu, Sales_new_quick_input.class);
		String first = StandIn.text(sale, R.id.sales_new_orderNoTxw);
		StandIn.text(sale, R.id.sales_new_barcodeValue, CODE);
		StandIn.text(sale, R.id.sales_new_qtyValue, "3");
		sale.findViewById(R.id.ui_titlebar_help_btn).performClick();

		// the next order at once (within the second), its product scanned
		String second = StandIn.text(sale, R.id.sales_new_orderNoTxw);
		assertNotEquals(first, second);
		sale.findViewById(R.id.sales_new_scan).performClick();
		Shop.scan(sale, CODE);
		assertEquals("Cola", StandIn.text(sale, R.id.sales_new_productTxw));
		StandIn.text(sale, R.id.sales_new_qtyValue, "2");
		sale.findViewById(R.id.ui_titlebar_help_btn).performClick();

		assertEquals(3, Shop.number("select sum(nProductQty) from T_PRODUCTDOC where nProductTransacType=100001 and sOrderNo=?", first), 0);
		assertEquals(2, Shop.number("select sum(nProductQty) from T_PRODUCTDOC where nProductTransacType=100001 and sOrderNo=?", second), 0);
		assertEquals(5, Shop.stock("Cola"), 0);
	}

	@Test
	public void quickSaleTakesPriceAndAmountWhileTheQuantityIsBeingTyped() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		Shop.quickPurchase(menu, "Cola", CODE, "10", "2");
		Sales_new_quick_input sale = App.open(menu, Sales_new_quick_input.class);
		String orderNo = StandIn.text(sale, R.id.sales_new_orderNoTxw);
		StandIn.text(sale, R.id.sales_new_barcodeValue, CODE);
		StandIn.text(sale, R.id.sales_new_qtyValue, "."); // a quantity being typed
		StandIn.text(sale, R.id.sales_new_AmountValue, "5");
		StandIn.text(sale, R.id.sales_new_netPriceValue, "2.5");
		StandIn.text(sale, R.id.sales_new_qtyValue, "2");
		assertEquals("5.00", StandIn.text(sale, R.id.sales_new_AmountValue));
		sale.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals(5, Shop.number("select sum(fAmount) from T_PRODUCTDOC where nProductTransacType=100001 and sOrderNo=?", orderNo), 0);
	}
}
