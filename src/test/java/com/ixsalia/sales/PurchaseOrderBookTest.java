package com.ixsalia.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.milestone.productList;
import com.ixsalia.milestone.productOperationActivity;
import com.ixsalia.print.TcpPrinter;
import com.ixsalia.purchases.Purchases;
import com.ixsalia.purchases.Purchases_change;
import com.ixsalia.purchases.Purchases_new;
import com.ixsalia.report.ReportShop;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The purchase order book (main-menu window 1241): an order made with the supplier and product pickers, listed, changed and deleted. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseOrderBookTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void orderIsMadeWithThePickersChangedAndDeleted() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		Shop.quickPurchase(menu, "Cola", "", "10", "2");
		Shop.partner(menu, "S001", "Wang Foods", "13700000000", false, true).finish();
		productList products = App.open(menu, productList.class); // a second product, sold by the bottle
		products.findViewById(R.id.ui_titlebar_help_btn).performClick();
		productOperationActivity form = App.next(products, productOperationActivity.class);
		ReportShop.pick(form, R.id.po_selectUnitBtn, R.id.ul_lv, "sFieldName", "bottle");
		StandIn.text(form, R.id.po_productValue, "Soap");
		StandIn.text(form, R.id.po_barcodeValue, "6905550003331");
		form.findViewById(R.id.ui_titlebar_help_btn).performClick();

		Purchases book = App.open(menu, Purchases.class);
		book.findViewById(R.id.purchases_NewBtn).performClick();
		Purchases_new order = App.next(book);
		StandIn.text(order, R.id.purchases_new_OrderNoValue, "CG-9");
		ReportShop.pick(order, R.id.purchases_new_bpartnerBtn, R.id.bp_lv, 0);
		assertEquals("Wang Foods", StandIn.text(order, R.id.purchases_new_bpartnerBtn));
		assertEquals("Discount rate (%)", ((EditText) order.findViewById(R.id.purchases_new_discountValue)).getHint().toString());
		assertFalse(order.findViewById(R.id.purchases_new_newItem).isShown());
		order.findViewById(R.id.purchases_new_ItemBtn).performClick(); // the header gives way to the line list
		order.findViewById(R.id.purchases_new_newItem).performClick();
		assertEquals("Amount", ((EditText) order.findViewById(R.id.purchases_new_AmountValue)).getHint().toString());
		ReportShop.pick(order, R.id.purchases_new_productValue, R.id.pl_lv, 0);
		assertEquals("Cola", StandIn.text(order, R.id.purchases_new_productValue));
		StandIn.text(order, R.id.purchases_new_qtyValue, "3");
		order.findViewById(R.id.purchases_new_tempSaveBtn).performClick();
		order.findViewById(R.id.purchases_new_newItem).performClick();
		ReportShop.pick(order, R.id.purchases_new_productValue, R.id.pl_lv, "sProductName", "Soap");
		StandIn.text(order, R.id.purchases_new_qtyValue, "4");
		StandIn.text(order, R.id.purchases_new_netPriceValue, "3");
		order.findViewById(R.id.purchases_new_tempSaveBtn).performClick();
		assertTrue(order.findViewById(R.id.purchases_new_submitBtn2).isShown());
		order.findViewById(R.id.purchases_new_submitBtn2).performClick();
		assertTrue(order.isFinishing());
		assertEquals(3, Shop.number("select nProductQty from T_PRODUCTDOC where nProductTransacType=100002 and sOrderNo='CG-9'"), 0);
		assertEquals(13, Shop.stock("Cola"), 0);

		book.findViewById(R.id.purchases_ListBtn).performClick();
		ExpandableListView orders = (ExpandableListView) book.findViewById(R.id.purchases_lv);
		assertEquals(2, orders.getExpandableListAdapter().getGroupCount()); // with the quick purchase
		orders.performItemClick(null, 0, 0);
		Purchases_change change = App.next(book);
		assertEquals("Wang Foods", StandIn.text(change, R.id.purchases_change_bpartnerBtn));
		assertTrue(TcpPrinter.shown(change.findViewById(R.id.purchases_change_HeaderLayout)).contains("Supplier Wang Foods Contact  Mobile 13700000000 Warehouse Main warehouse "));
		assertTrue(change.findViewById(R.id.purchases_change_contactValue).isShown()); // the header page holds the header's fields
		change.findViewById(R.id.purchases_change_ItemListBtn).performClick(); // the second line shows its own unit and barcode
		((ListView) change.findViewById(R.id.purchases_change_lv)).performItemClick(null, 1, 0);
		assertEquals("bottle 6905550003331", StandIn.text(change, R.id.purchases_change_unitTxw) + " " + StandIn.text(change, R.id.purchases_change_barcodeValue));
		change.findViewById(R.id.ui_titlebar_back_btn).performClick();
		change.findViewById(R.id.ui_titlebar_back_btn).performClick(); // back on the header, its supplier and warehouse kept
		assertEquals("Wang Foods Main warehouse", StandIn.text(change, R.id.purchases_change_bpartnerBtn) + " " + StandIn.text(change, R.id.purchases_change_warehouseBtn));
		StandIn.text(change, R.id.purchases_change_contactValue, "Mr Wang");
		change.findViewById(R.id.purchases_change_orderHeaderUpdateBtn).performClick();
		assertEquals("Mr Wang", App.query("select sBPartnerContact from T_PRODUCTDOC where sOrderNo='CG-9'"));

		change.findViewById(R.id.purchases_change_orderHeaderDeleteBtn).performClick();
		Shop.confirm();
		assertEquals("Order  CG-9 Deleted", ShadowToast.getTextOfLatestToast());
		assertTrue(change.isFinishing());
		assertEquals(10, Shop.stock("Cola"), 0);
		assertEquals(0, Shop.number("select count(*) from T_PRODUCTDOC where sOrderNo='CG-9' and (nDeletionFlag is null or nDeletionFlag<>1)"), 0);
	}

	@Test
	public void purchaseOntoAFractionalStockKeepsTheFraction() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		Shop.quickPurchase(menu, "Rice", "", "2.5", "4");
		Shop.partner(menu, "S001", "Wang Foods", "13700000000", false, true).finish();
		Purchases book = App.open(menu, Purchases.class);
		book.findViewById(R.id.purchases_NewBtn).performClick();
		Purchases_new order = App.next(book);
		StandIn.text(order, R.id.purchases_new_OrderNoValue, "CG-10");
		ReportShop.pick(order, R.id.purchases_new_bpartnerBtn, R.id.bp_lv, 0);
		order.findViewById(R.id.purchases_new_ItemBtn).performClick();
		order.findViewById(R.id.purchases_new_newItem).performClick();
		ReportShop.pick(order, R.id.purchases_new_productValue, R.id.pl_lv, 0);
		StandIn.text(order, R.id.purchases_new_qtyValue, "3");
		StandIn.text(order, R.id.purchases_new_netPriceValue, "-"); // a price being typed
		StandIn.text(order, R.id.purchases_new_netPriceValue, "4");
		order.findViewById(R.id.purchases_new_tempSaveBtn).performClick();
		order.findViewById(R.id.purchases_new_submitBtn2).performClick();
		assertTrue(order.isFinishing());
		assertEquals(5.5, Shop.stock("Rice"), 0);
	}
}
