package com.ixsalia.milestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** A sale line opened from the sale screen's transaction list: its contact and comments saved, then the line deleted and its stock given back. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	private static orderdetails open(sellOut sale) throws Exception {
		sale.findViewById(R.id.s_transactionListBtn).performClick();
		((ListView) sale.findViewById(R.id.s_inventory_lv)).performItemClick(null, 0, 0);
		return App.next(sale);
	}

	@Test
	public void detailsAreSavedAndTheLineDeleted() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		Shop.quickPurchase(menu, "Tea", "", "4", "2");
		sellOut sale = App.open(menu, sellOut.class);
		((ListView) sale.findViewById(R.id.s_inventory_lv)).performItemClick(null, 0, 0);
		StandIn.text(sale, R.id.s_amountValue, "3");
		sale.findViewById(R.id.s_submitBtn).performClick();
		assertEquals(1, Shop.stock("Tea"), 0);

		orderdetails details = open(sale);
		assertEquals("Tea", StandIn.text(details, R.id.od_productValue));
		assertTrue(details.findViewById(R.id.od_qtyValue).getPaddingRight() > 0); // the quantity stands apart from its unit
		StandIn.text(details, R.id.od_contactValue, "Li");
		StandIn.text(details, R.id.od_commentsValue, "paid in cash");
		details.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertTrue(details.isFinishing());
		assertEquals("Li", App.query("select sBPartnerContact from T_PRODUCTDOC where nProductTransacType=100001"));
		assertEquals("paid in cash", App.query("select sText from T_PRODUCTDOC where nProductTransacType=100001"));

		details = open(sale);
		details.findViewById(R.id.od_deleteButton).performClick();
		Shop.confirm();
		assertTrue(details.isFinishing());
		assertEquals(0, Shop.number("select count(*) from T_PRODUCTDOC where nProductTransacType=100001 and (nDeletionFlag is null or nDeletionFlag<>1)"), 0);
		assertEquals(4, Shop.stock("Tea"), 0);
	}
}
