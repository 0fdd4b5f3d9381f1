package com.ixsalia.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.purchases.Purchases;
import com.ixsalia.purchases.Purchases_change;
import com.ixsalia.purchases.Purchases_new;
import com.ixsalia.testutil.SalesFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The purchase order book (main-menu window 1241): a purchase entered by scanning, listed, and opened. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseOrderBookTest {
	@Test
	public void scannedPurchaseIsSavedListedAndOpened() throws Exception {
		SalesFixture shop = new SalesFixture("1241");
		long cola = shop.product("Cola", 3.5, 2, "6901234567892", 10);
		// the order type that a main-menu item hands to the screens it opens (sOrderType)
		shop.context.getSharedPreferences("settings", 0).edit().putString("order_type", shop.context.getString(R.string.order_type_sell_in)).commit();
		ActivityController<Purchases> controller = Robolectric.buildActivity(Purchases.class).setup();
		Purchases book = controller.get();
		ExpandableListView orders = (ExpandableListView) book.findViewById(R.id.purchases_lv);
		assertEquals(0, orders.getExpandableListAdapter().getGroupCount());

		book.findViewById(R.id.purchases_NewBtn).performClick();
		Purchases_new purchase = Robolectric.buildActivity(Purchases_new.class, shadowOf(book).getNextStartedActivity()).setup().get();
		String orderNo = "CG-9";
		((EditText) purchase.findViewById(R.id.purchases_new_OrderNoValue)).setText(orderNo);
		purchase.findViewById(R.id.purchases_new_scan).performClick();
		shop.scan(purchase, "6901234567892");
		assertEquals("Cola", ((TextView) purchase.findViewById(R.id.purchases_new_productValue)).getText().toString());
		((EditText) purchase.findViewById(R.id.purchases_new_qtyValue)).setText("3");
		purchase.findViewById(R.id.purchases_new_tempSaveBtn).performClick();
		purchase.findViewById(R.id.purchases_new_submitBtn).performClick();
		assertTrue(purchase.isFinishing());
		assertEquals(3, shop.number("select nProductQty from T_PRODUCTDOC where nProductTransacType=100002 and sOrderNo='" + orderNo + "'"), 0);
		assertEquals(13, shop.stock(cola, shop.warehouse), 0);

		controller.pause().resume();
		book.findViewById(R.id.purchases_ListBtn).performClick();
		orders = (ExpandableListView) book.findViewById(R.id.purchases_lv);
		assertEquals(1, orders.getExpandableListAdapter().getGroupCount());
		orders.performItemClick(null, 0, 0);
		Purchases_change change = Robolectric.buildActivity(Purchases_change.class, shadowOf(book).getNextStartedActivity()).setup().get();
		assertEquals(orderNo, ((EditText) change.findViewById(R.id.purchases_change_OrderNoValue)).getText().toString());
	}
}
