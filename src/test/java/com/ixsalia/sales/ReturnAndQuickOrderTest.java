package com.ixsalia.sales;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.purchases.PurchasesReturn_create;
import com.ixsalia.purchases.Purchases_create_quick_input;
import com.ixsalia.testutil.SalesFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Returns entered from the order lists, and quick sales and purchases entered by scanning the barcode. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReturnAndQuickOrderTest {
	/** Opens the create screen of the order list of a business type, enters one line of the product and saves it. */
	private String enterFromList(SalesFixture shop, String type, Class<? extends Sales_new> screen, long product, String qty) {
		Sales list = Robolectric.buildActivity(Sales.class, new Intent().putExtra("BusinessType", type)).setup().get();
		list.findViewById(R.id.purchases_NewBtn).performClick();
		Intent create = shadowOf(list).getNextStartedActivity();
		assertEquals(screen.getName(), create.getComponent().getClassName());
		Sales_new order = Robolectric.buildActivity(screen, create).setup().get();
		String orderNo = ((TextView) order.findViewById(R.id.sales_new_orderNoTxw)).getText().toString();
		order.findViewById(R.id.sales_new_AddItemLayout).performClick();
		order.findViewById(R.id.sales_new_productLayout).performClick();
		Intent pick = shadowOf(order).getNextStartedActivityForResult().intent;
		shadowOf(order).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("_id", product));
		((EditText) order.findViewById(R.id.sales_new_qtyValue)).setText(qty);
		order.findViewById(R.id.ui_titlebar_help_btn2).performClick();
		order.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Sales after = Robolectric.buildActivity(Sales.class, new Intent().putExtra("BusinessType", type)).setup().get();
		assertEquals(1, ((ExpandableListView) after.findViewById(R.id.purchases_lv)).getExpandableListAdapter().getGroupCount());
		return orderNo;
	}

	@Test
	public void saleReturnTakesStockBack() {
		SalesFixture shop = new SalesFixture("1209");
		long cola = shop.product("Cola", 3.5, 2, "", 10);
		String orderNo = enterFromList(shop, "100015", SalesReturn_create.class, cola, "2");
		assertEquals(2, shop.number("select nProductQty from T_PRODUCTDOC where nProductTransacType=100015 and sOrderNo='" + orderNo + "'"), 0);
		assertEquals(12, shop.stock(cola, shop.warehouse), 0);
	}

	@Test
	public void purchaseReturnSendsStockOut() {
		SalesFixture shop = new SalesFixture("1206");
		long cola = shop.product("Cola", 3.5, 2, "", 10);
		String orderNo = enterFromList(shop, "100016", PurchasesReturn_create.class, cola, "3");
		assertEquals(3, shop.number("select nProductQty from T_PRODUCTDOC where nProductTransacType=100016 and sOrderNo='" + orderNo + "'"), 0);
		assertEquals(7, shop.stock(cola, shop.warehouse), 0);
	}

	@Test
	public void quickSaleOfAScannedProduct() throws Exception {
		SalesFixture shop = new SalesFixture("1239");
		long cola = shop.product("Cola", 3.5, 2, "6901234567892", 10);
		Sales_new_quick_input sale = Robolectric.buildActivity(Sales_new_quick_input.class).setup().get();
		String orderNo = ((TextView) sale.findViewById(R.id.sales_new_orderNoTxw)).getText().toString();
		sale.findViewById(R.id.sales_new_scan).performClick();
		shop.scan(sale, "6901234567892");
		assertEquals("Cola", ((TextView) sale.findViewById(R.id.sales_new_productTxw)).getText().toString());
		((EditText) sale.findViewById(R.id.sales_new_qtyValue)).setText("3");
		sale.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals(3, shop.number("select nProductQty from T_PRODUCTDOC where nProductTransacType=100001 and sOrderNo='" + orderNo + "'"), 0);
		assertEquals(7, shop.stock(cola, shop.warehouse), 0);
	}

	@Test
	public void quickPurchaseOfAScannedProduct() throws Exception {
		SalesFixture shop = new SalesFixture("1240");
		long cola = shop.product("Cola", 3.5, 2, "6901234567892", 10);
		Purchases_create_quick_input purchase = Robolectric.buildActivity(Purchases_create_quick_input.class).setup().get();
		String orderNo = ((TextView) purchase.findViewById(R.id.sales_new_orderNoTxw)).getText().toString();
		purchase.findViewById(R.id.sales_new_scan).performClick();
		shop.scan(purchase, "6901234567892");
		assertEquals("Cola", ((TextView) purchase.findViewById(R.id.sales_new_productAtw)).getText().toString());
		((EditText) purchase.findViewById(R.id.sales_new_qtyValue)).setText("5");
		purchase.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals(5, shop.number("select nProductQty from T_PRODUCTDOC where nProductTransacType=100002 and sOrderNo='" + orderNo + "'"), 0);
		assertEquals(15, shop.stock(cola, shop.warehouse), 0);
	}
}
