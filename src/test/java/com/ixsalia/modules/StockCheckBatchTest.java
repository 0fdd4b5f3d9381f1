package com.ixsalia.modules;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.ixsalia.autoprint.R;
import com.ixsalia.modules.stockcheck.StockCheckProductSelection;
import com.ixsalia.testutil.SalesFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A batch stock count (main-menu window 1245): several products counted in one list and saved together. */
@RunWith(RobolectricTestRunner.class)
public class StockCheckBatchTest {
	@Test
	public void countedProductsTakeTheirCounts() throws Exception {
		SalesFixture shop = new SalesFixture("1245");
		long cola = shop.product("Cola", 3.5, 2, "", 10);
		long tea = shop.product("Tea", 5, 3, "", 4);

		StockCheckProductSelection check = Robolectric.buildActivity(StockCheckProductSelection.class).setup().get();
		shadowOf(check.listView).populateItems();
		assertEquals(2, check.listView.getChildCount());
		for (int i = 0; i < 2; i++) {
			check.listView.performItemClick(check.listView.getChildAt(i), i, 0);
			((EditText) check.dialog.findViewById(R.id.qtyEdt)).setText("7");
			check.handler.sendEmptyMessage(0);
			shadowOf(Looper.getMainLooper()).idle();
			shadowOf(check.listView).populateItems();
		}
		check.helpButton.performClick();
		for (int i = 0; i < 100 && shop.stock(tea, shop.warehouse) != 7; i++)
			Thread.sleep(50);
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(7, shop.stock(cola, shop.warehouse), 0);
		assertEquals(7, shop.stock(tea, shop.warehouse), 0);
		assertEquals(3, shop.number("select nProductQty from T_PRODUCTDOC where nProductTransacType=100005 and nProductID=" + cola), 0);
		assertEquals(3, shop.number("select nProductQty from T_PRODUCTDOC where nProductTransacType=100004 and nProductID=" + tea), 0);
	}
}
