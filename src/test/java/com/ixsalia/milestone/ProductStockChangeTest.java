package com.ixsalia.milestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.print.TcpPrinter;
import com.ixsalia.production.Shop;
import com.ixsalia.report.ReportShop;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;
import com.ixsalia.warehouse.Warehouse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ProductStockChangeTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	private static Product_Change open(productList list) throws Exception {
		((ListView) list.findViewById(R.id.pl_lv)).performItemClick(null, 0, 0);
		return App.next(list, Product_Change.class);
	}

	@Test
	public void stockPriceAndQuantityAreCorrectedFromTheProductForm() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		Shop.product(menu, "Cola", "0", "0.00");
		productList list = App.open(menu, productList.class);

		// no stock yet: the first correction brings in 3 at 4
		Product_Change change = open(list);
		ProductCreateTest.tap(change, R.id.po_stockPriceTxw);
		productChangePrice price = App.next(change, productChangePrice.class);
		assertNull(price.findViewById(android.R.id.content).findViewById(R.id.ui_titlebar_back_btn)); // one title bar: the window's
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		App.idle();
		ReportShop.pick(price, R.id.pc_warehouseLl, R.id.wh_lv, 0);
		assertEquals("Stock price 0.0 0.0 ", TcpPrinter.shown(price.findViewById(R.id.pc_productPriceLl))); // the caption stays, the price beside it
		((EditText) price.findViewById(R.id.pc_productPriceEdt)).setText("4");
		((EditText) price.findViewById(R.id.pc_productQtyEdt)).setText("3");
		price.findViewById(R.id.ui_titlebar_help_btn).performClick();
		App.back(price, list);
		assertEquals(3.0, Shop.stock("Cola"), 0.001);

		// then the quantity, 12 in the warehouse picked on its row; with stock on hand no price is asked
		com.ixsalia.sales.Shop.warehouse(menu, "Shop 2", "W2").finish();
		change = open(list);
		ProductCreateTest.tap(change, R.id.po_amountValue);
		productChangeQty qty = App.next(change, productChangeQty.class);
		assertNull(qty.findViewById(android.R.id.content).findViewById(R.id.ui_titlebar_back_btn));
		assertEquals("Quantity", StandIn.text(qty, R.id.pc_productQtyTxw));
		assertEquals(View.GONE, ((View) qty.findViewById(R.id.pc_productPriceEdt).getParent()).getVisibility());
		ProductCreateTest.tap(qty, R.id.pc_warehouseTv);
		Warehouse picker = App.next(qty, Warehouse.class);
		ListView warehouses = (ListView) picker.findViewById(R.id.wh_lv);
		warehouses.performItemClick(null, 1, warehouses.getAdapter().getItemId(1));
		App.back(picker, qty);
		assertEquals("Shop 2", StandIn.text(qty, R.id.pc_warehouseTv));
		((EditText) qty.findViewById(R.id.pc_productQtyEdt)).setText("12");
		qty.findViewById(R.id.ui_titlebar_help_btn).performClick();
		App.back(qty, list);
		assertEquals(12.0, Shop.stock("Cola"), 0.001);

		// a quantity that can't be read changes nothing
		change = open(list);
		ProductCreateTest.tap(change, R.id.po_amountValue);
		qty = App.next(change, productChangeQty.class);
		((EditText) qty.findViewById(R.id.pc_productQtyEdt)).setText("");
		qty.findViewById(R.id.ui_titlebar_help_btn).performClick();
		App.back(qty, list);
		assertEquals(12.0, Shop.stock("Cola"), 0.001);
	}

	@Test
	public void aStockPriceThatCannotBeReadChangesNothing() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		Shop.product(menu, "Cola", "3", "4");
		productList list = App.open(menu, productList.class);
		Product_Change change = open(list);
		ProductCreateTest.tap(change, R.id.po_stockPriceTxw);
		productChangePrice price = App.next(change, productChangePrice.class);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		App.idle();
		ReportShop.pick(price, R.id.pc_warehouseLl, R.id.wh_lv, 0);
		((EditText) price.findViewById(R.id.pc_productPriceEdt)).setText("");
		price.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals("0", App.query("select count(*) from T_PRODUCTDOC where nProductTransacType in (100019, 100020)"));
		assertEquals(4.0, Double.parseDouble(App.query("select fStockPrice from T_PRODUCT where sProductName=?", "Cola")), 0.001);
	}

	@Test
	public void aStockPriceTypedOutlivesAPauseOfTheScreen() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		Shop.product(menu, "Cola", "3", "4");
		Product_Change change = open(App.open(menu, productList.class));
		ProductCreateTest.tap(change, R.id.po_stockPriceTxw);
		ActivityController<productChangePrice> price = Robolectric.buildActivity(productChangePrice.class, StandIn.next(change)).setup();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		((EditText) price.get().findViewById(R.id.pc_productPriceEdt)).setText("5");
		price.pause().resume();
		assertEquals("5", StandIn.text(price.get(), R.id.pc_productPriceEdt));
	}

	@Test
	public void aQuantityLeftUnchangedBooksNoMovement() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		Shop.product(menu, "Cola", "3", "4");
		Product_Change change = open(App.open(menu, productList.class));
		ProductCreateTest.tap(change, R.id.po_amountValue);
		App.next(change, productChangeQty.class).findViewById(R.id.ui_titlebar_back_btn).performClick();
		assertEquals("0", App.query("select count(*) from T_PRODUCTDOC where nProductTransacType in (100004, 100005) and nProductQty=0"));
	}
}
