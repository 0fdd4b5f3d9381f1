package com.ixsalia.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.report.ReportShop;
import com.ixsalia.server.StandInServer;
import com.ixsalia.stock.stockCheck;
import com.ixsalia.stock.stockCheck_details;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A product counted on the stock count screen (main-menu window 1211): the difference is booked and the stock set to the count. */
@RunWith(RobolectricTestRunner.class)
public class StockCheckTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void countedQuantityBecomesTheStock() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		Shop.quickPurchase(menu, "Cola", "", "10", "2");
		stockCheck counts = App.open(menu, stockCheck.class);
		counts.findViewById(R.id.ui_titlebar_help_btn).performClick();
		stockCheck_details check = App.next(counts);

		check.findViewById(R.id.scd_date_Layout).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
		ShadowDialog.getLatestDialog().dismiss();
		ReportShop.pick(check, R.id.scd_warehouse_Layout, R.id.wh_lv, 0);
		ReportShop.pick(check, R.id.scd_productLayout, R.id.pl_lv, 0);
		assertEquals("Cola", StandIn.text(check, R.id.scd_productTxw));
		assertEquals(10, Double.parseDouble(StandIn.text(check, R.id.scd_stockQuantityTxw)), 0);
		StandIn.text(check, R.id.scd_barcodeEdt, "6900000000000"); // a barcode of no product: no product to count
		StandIn.text(check, R.id.scd_stockCheckQtyEdt, "7");
		check.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals(10, Shop.stock("Cola"), 0);
		ReportShop.pick(check, R.id.scd_productLayout, R.id.pl_lv, 0);

		StandIn.text(check, R.id.scd_stockCheckQtyEdt, "7");
		check.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals(7, Shop.stock("Cola"), 0);
		assertEquals(3, Shop.number("select nProductQty from T_PRODUCTDOC where nProductTransacType=100005"), 0);
	}
}
