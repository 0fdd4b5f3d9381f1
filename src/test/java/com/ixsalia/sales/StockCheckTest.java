package com.ixsalia.sales;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.stock.stockCheck_details;
import com.ixsalia.testutil.SalesFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A product counted on the stock check screen: the difference is booked and the stock set to the count. */
@RunWith(RobolectricTestRunner.class)
public class StockCheckTest {
	@Test
	public void countedQuantityBecomesTheStock() {
		SalesFixture shop = new SalesFixture("1211");
		long cola = shop.product("Cola", 3.5, 2, "", 10);

		stockCheck_details check = Robolectric.buildActivity(stockCheck_details.class).setup().get();
		check.findViewById(R.id.scd_date_Layout).performClick();
		Intent pick = shadowOf(check).getNextStartedActivityForResult().intent;
		shadowOf(check).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("_id", cola));
		assertEquals("Cola", ((TextView) check.findViewById(R.id.scd_productTxw)).getText().toString());
		assertEquals(10, Double.parseDouble(((TextView) check.findViewById(R.id.scd_stockQuantityTxw)).getText().toString()), 0);

		((EditText) check.findViewById(R.id.scd_stockCheckQtyEdt)).setText("7");
		check.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertEquals(7, shop.stock(cola, shop.warehouse), 0);
		assertEquals(3, shop.number("select nProductQty from T_PRODUCTDOC where nProductTransacType=100005 and nProductID=" + cola), 0);
	}
}
