package com.ixsalia.sales;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.stock.Stock;
import com.ixsalia.testutil.SalesFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A sale entered on the order screen: a product picked from the stock, saved, its stock moved out, and listed. */
@RunWith(RobolectricTestRunner.class)
public class SaleEntryTest {
	@Test
	public void savedSaleMovesStockOutAndIsListed() {
		SalesFixture shop = new SalesFixture("1208");
		long cola = shop.product("Cola", 3.5, 2, "6901234567892", 10);

		Sales_new sale = Robolectric.buildActivity(Sales_new.class).setup().get();
		String orderNo = ((TextView) sale.findViewById(R.id.sales_new_orderNoTxw)).getText().toString();
		sale.findViewById(R.id.sales_new_AddItemLayout).performClick();
		sale.findViewById(R.id.sales_new_productLayout).performClick();
		Intent pick = shadowOf(sale).getNextStartedActivityForResult().intent;
		assertEquals(Stock.class.getName(), pick.getComponent().getClassName());
		Stock stock = Robolectric.buildActivity(Stock.class, pick).setup().get();
		((ListView) stock.findViewById(R.id.stock_lv)).performItemClick(null, 0, 0);
		shadowOf(sale).receiveResult(pick, Activity.RESULT_OK, shadowOf(stock).getResultIntent());
		assertEquals("Cola", ((TextView) sale.findViewById(R.id.sales_new_productTxw)).getText().toString());

		((EditText) sale.findViewById(R.id.sales_new_qtyValue)).setText("2");
		assertEquals("7.00", ((EditText) sale.findViewById(R.id.sales_new_AmountValue)).getText().toString());
		sale.findViewById(R.id.ui_titlebar_help_btn2).performClick();
		sale.findViewById(R.id.ui_titlebar_help_btn).performClick();

		assertEquals(2, shop.number("select nProductQty from T_PRODUCTDOC where nProductTransacType=100001 and sOrderNo='" + orderNo + "'"), 0);
		assertEquals(8, shop.stock(cola, shop.warehouse), 0);
		Intent list = shadowOf(sale).getNextStartedActivity();
		Sales sales = Robolectric.buildActivity(Sales.class, list).setup().get();
		ExpandableListView orders = (ExpandableListView) sales.findViewById(R.id.purchases_lv);
		assertEquals(1, orders.getExpandableListAdapter().getGroupCount());
		View row = orders.getExpandableListAdapter().getGroupView(0, false, null, orders);
		assertEquals(orderNo, ((TextView) row.findViewById(R.id.purchases_smt_orderNoValue)).getText().toString());
	}
}
