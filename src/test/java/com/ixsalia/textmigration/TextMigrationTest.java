package com.ixsalia.textmigration;

import static org.junit.Assert.assertEquals;

import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.stock.StockList;
import com.ixsalia.testutil.SalesFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Rows kept before the search text existed get it: the stock list fills its rows, the product update its products. */
@RunWith(RobolectricTestRunner.class)
public class TextMigrationTest {
	@Test
	public void searchTextIsFilledInForOldRows() {
		SalesFixture shop = new SalesFixture("1213");
		long cola = shop.product("可口可乐", 3.5, 2, "6901234567892", 10);
		shop.product("Tea", 2, 1, "6901234567893", 0);
		LocalDatabase db = new LocalDatabase(shop.context);
		db.database.execSQL("update T_STOCK set sText=null, nUpdateFlag=null");
		db.database.execSQL("update T_PRODUCT set sText=''");
		db.close();

		Robolectric.buildActivity(StockList.class).setup();
		assertEquals("kkkl", shop.text("select sText from T_STOCK where nProductID=" + cola));
		assertEquals(2, shop.number("select nUpdateFlag from T_STOCK where nProductID=" + cola), 0);

		db = new LocalDatabase(shop.context);
		new ProductTextUpdater(shop.context, db).updateAllProductTexts();
		db.close();
		assertEquals("kkkl", shop.text("select sText from T_PRODUCT where _id=" + cola));
		assertEquals("tea", shop.text("select sText from T_PRODUCT where sProductName='Tea'"));
	}
}
