package com.ixsalia.sales;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.print.TcpPrinter;
import com.ixsalia.purchases.Purchases_create;
import com.ixsalia.purchases.Purchases_create_quick_input;
import com.ixsalia.report.ReportShop;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The order book's entry screens, opened from a quick order's history (its order list) with "New": a sale with a
 * product picked from the stock, a purchase with a scanned product; saved, stock moved, listed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaleEntryTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	/** The order list of the quick order screen's type (its history), and the entry screen that its "New" opens. */
	static <T extends Sales_new> T newOrder(ixsalia menu, Class<? extends Sales_new_quick_input> quick) throws Exception {
		Sales_new_quick_input screen = App.open(menu, quick);
		screen.findViewById(R.id.sales_new_historyTv).performClick();
		Sales list = App.next(screen);
		list.findViewById(R.id.purchases_NewBtn).performClick();
		return App.next(list);
	}

	/** The line entered (quantity typed, amount from the price) and the order saved; the order list it goes back to. */
	static Sales save(Sales_new order, String qty, String amount) throws Exception {
		StandIn.text(order, R.id.sales_new_qtyValue, qty);
		assertEquals(amount, StandIn.text(order, R.id.sales_new_AmountValue));
		order.findViewById(R.id.ui_titlebar_help_btn2).performClick();
		order.findViewById(R.id.ui_titlebar_help_btn).performClick();
		return App.next(order);
	}

	@Test
	public void pickedSaleMovesStockOutAndIsListed() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		Shop.quickPurchase(menu, "Cola", "", "10", "3.5");
		Sales_new sale = newOrder(menu, Sales_new_quick_input.class);
		String orderNo = StandIn.text(sale, R.id.sales_new_orderNoTxw);
		assertEquals("Order number", StandIn.text(sale, R.id.sales_new_OrderNoLabelID));
		assertEquals(View.GONE, sale.findViewById(R.id.sales_new_template_del).getVisibility());
		assertEquals("Discount rate (%) 100 ", TcpPrinter.shown(sale.findViewById(R.id.sales_new_discountLayout)));
		sale.findViewById(R.id.sales_new_AddItemLayout).performClick();
		ReportShop.pick(sale, R.id.sales_new_productLayout, R.id.stock_lv, 0);
		assertEquals("Cola", StandIn.text(sale, R.id.sales_new_productTxw));
		StandIn.text(sale, R.id.sales_new_discountValue, ""); // a cleared rate is no discount, as the total shows
		Sales sales = save(sale, "2", "7.00");

		assertEquals(2, Shop.number("select nProductQty from T_PRODUCTDOC where nProductTransacType=100001 and sOrderNo=?", orderNo), 0);
		assertEquals(8, Shop.stock("Cola"), 0);
		ExpandableListView orders = (ExpandableListView) sales.findViewById(R.id.purchases_lv);
		assertEquals(1, orders.getExpandableListAdapter().getGroupCount());
		View row = orders.getExpandableListAdapter().getGroupView(0, false, null, orders);
		assertEquals(orderNo, ((TextView) row.findViewById(R.id.purchases_smt_orderNoValue)).getText().toString());
	}

	@Test
	public void aSaveRefusedAndRetriedDiscountsThePricesOnce() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		Shop.quickPurchase(menu, "Cola", "", "10", "3.5");
		Sales_new sale = newOrder(menu, Sales_new_quick_input.class);
		String orderNo = StandIn.text(sale, R.id.sales_new_orderNoTxw);
		StandIn.text(sale, R.id.sales_new_discountValue, "50");
		sale.findViewById(R.id.sales_new_AddItemLayout).performClick();
		ReportShop.pick(sale, R.id.sales_new_productLayout, R.id.stock_lv, 0);
		StandIn.text(sale, R.id.sales_new_qtyValue, "2");
		sale.findViewById(R.id.ui_titlebar_help_btn2).performClick();
		StandIn.text(sale, R.id.sales_new_OrderReceivedEdt, "1"); // no customer: the whole total must be received
		sale.findViewById(R.id.ui_titlebar_help_btn).performClick();
		StandIn.text(sale, R.id.sales_new_OrderReceivedEdt, "3.50");
		sale.findViewById(R.id.ui_titlebar_help_btn).performClick();

		assertEquals(1.75, Shop.number("select fPrice from T_PRODUCTDOC where nProductTransacType=100001 and sOrderNo=?", orderNo), 0.001);
	}

	@Test
	public void scannedPurchaseMovesStockIn() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		Shop.quickPurchase(menu, "Cola", "6901234567892", "10", "2");
		Purchases_create purchase = newOrder(menu, Purchases_create_quick_input.class);
		String orderNo = StandIn.text(purchase, R.id.sales_new_orderNoTxw);
		purchase.findViewById(R.id.sales_new_AddItemLayout).performClick();
		purchase.findViewById(R.id.sales_new_scan).performClick();
		Shop.scan(purchase, "6901234567892");
		assertEquals("Cola", StandIn.text(purchase, R.id.sales_new_productTxw));
		save(purchase, "5", "10.00");

		assertEquals(5, Shop.number("select nProductQty from T_PRODUCTDOC where nProductTransacType=100002 and sOrderNo=?", orderNo), 0);
		assertEquals(15, Shop.stock("Cola"), 0);
	}
}
