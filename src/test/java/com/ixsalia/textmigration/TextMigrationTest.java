package com.ixsalia.textmigration;

import static org.junit.Assert.assertEquals;

import com.ixsalia.report.ReportShop;
import com.ixsalia.server.StandInServer;
import com.ixsalia.stock.StockList;
import com.ixsalia.testutil.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A stock row is kept without its search text; the stock list fills it in. */
@RunWith(RobolectricTestRunner.class)
public class TextMigrationTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void stockListFillsInTheSearchText() throws Exception {
		ReportShop shop = new ReportShop();
		shop.buy("可口可乐", 10, 2, null, true);
		String stock = App.query("select _id from T_STOCK where sProductName='可口可乐' and ifnull(sText,'')=''");

		shop.open(StockList.class);
		assertEquals("kkkl", App.query("select sText from T_STOCK where _id=?", stock));
		assertEquals("2", App.query("select nUpdateFlag from T_STOCK where _id=?", stock));
	}
}
