package com.ixsalia.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.print.TcpPrinter;
import com.ixsalia.testutil.SalesFixture;
import com.ixsalia.util.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A saved order opened from its order list: its lines viewed, its comment changed; printed from the till's order query. */
@RunWith(RobolectricTestRunner.class)
public class OrderChangeTest {
	@Test
	public void savedOrderIsViewedAndItsCommentChanged() {
		SalesFixture shop = new SalesFixture("1205");
		long cola = shop.product("Cola", 3.5, 2, "", 10);
		shop.order("CG-1", "100002", cola, "Cola", 4, 2);

		Sales list = Robolectric.buildActivity(Sales.class, new Intent().putExtra("BusinessType", "100002")).setup().get();
		((ExpandableListView) list.findViewById(R.id.purchases_lv)).performItemClick(null, 0, 0);
		Sales_change change = Robolectric.buildActivity(Sales_change.class, shadowOf(list).getNextStartedActivity()).setup().get();
		assertEquals("CG-1", ((TextView) change.findViewById(R.id.sales_change_OrderNoTxw)).getText().toString());
		ListView lines = (ListView) change.findViewById(R.id.sales_change_lv);
		assertEquals(1, lines.getAdapter().getCount());
		lines.performItemClick(null, 0, 0);
		assertEquals("Cola", ((TextView) change.findViewById(R.id.sales_change_productTxw)).getText().toString());
		assertEquals(4, Double.parseDouble(((TextView) change.findViewById(R.id.sales_change_qtyTxw)).getText().toString()), 0);

		((EditText) change.findViewById(R.id.sales_change_commentValue)).setText("Delivered late");
		change.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals("Delivered late", shop.text("select sText from T_PRODUCTDOC where sOrderNo='CG-1'"));
		assertTrue(change.isFinishing());
	}

	@Test
	public void savedSaleIsPrintedOnTheReceiptPrinter() throws Exception {
		SalesFixture shop = new SalesFixture("1208");
		long cola = shop.product("Cola", 3.5, 2, "", 10);
		shop.order("XS-7", "100001", cola, "Cola", 2, 3.5);
		TcpPrinter printer = new TcpPrinter();
		SettingsStore settings = new SettingsStore(shop.context);
		settings.setNetworkPrinterEnabled(true);
		settings.setNetworkPrinterIp("127.0.0.1");
		settings.setNetworkPrinterPort(String.valueOf(printer.port()));
		settings.close();

		// as the till's order query (pos.OrderItemClickListener) opens it
		Bundle bundle = new Bundle();
		bundle.putString("orderNo", "XS-7");
		bundle.putString("source", "0");
		bundle.putString("sProductTransacType", "100001");
		bundle.putBoolean("bPrint", true);
		Sales_change change = Robolectric.buildActivity(Sales_change.class, new Intent().putExtras(bundle)).setup().get();
		change.findViewById(R.id.ui_titlebar_help_btn).performClick();
		byte[] got = printer.await("XS-7\nCola".getBytes("GB2312"));
		printer.close();
		assertTrue(TcpPrinter.indexOf(got, "XS-7\nCola".getBytes("GB2312")) >= 0);
	}

	@Test
	public void orderListIsSearched() {
		SalesFixture shop = new SalesFixture("1208");
		long cola = shop.product("Cola", 3.5, 2, "", 10);
		long tea = shop.product("Tea", 5, 3, "", 10);
		shop.order("XS-1", "100001", cola, "Cola", 1, 3.5);
		shop.order("XS-2", "100001", tea, "Tea", 1, 5);
		shop.order("CG-3", "100002", tea, "Tea", 1, 3);

		Sales list = Robolectric.buildActivity(Sales.class, new Intent().putExtra("BusinessType", "100001")).setup().get();
		ExpandableListView orders = (ExpandableListView) list.findViewById(R.id.purchases_lv);
		assertEquals(2, orders.getExpandableListAdapter().getGroupCount());
		((EditText) list.findViewById(R.id.purchases_ListSearchValue)).setText("Tea");
		list.findViewById(R.id.purchases_ListBtn).performClick();
		orders = (ExpandableListView) list.findViewById(R.id.purchases_lv);
		assertEquals(1, orders.getExpandableListAdapter().getGroupCount());
		assertEquals("XS-2", ((TextView) orders.getExpandableListAdapter().getGroupView(0, false, null, orders)
				.findViewById(R.id.purchases_smt_orderNoValue)).getText().toString());
	}
}
