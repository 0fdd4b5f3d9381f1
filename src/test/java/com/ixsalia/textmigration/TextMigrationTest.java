package com.ixsalia.textmigration;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.buyIn;
import com.ixsalia.milestone.ixsalia;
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
		ixsalia menu = App.mainMenu(App.signIn());
		Activity buy = App.open(menu, buyIn.class);
		buy.findViewById(R.id.s_manualBtn).performClick();
		((EditText) buy.findViewById(R.id.s_productValue)).setText("可口可乐");
		((EditText) buy.findViewById(R.id.s_amountValue)).setText("10");
		((EditText) buy.findViewById(R.id.s_unitPriceValue)).setText("2");
		buy.findViewById(R.id.s_submitBtn).performClick();
		String stock = App.query("select _id from T_STOCK where sProductName='可口可乐' and ifnull(sText,'')=''");

		App.open(menu, StockList.class);
		assertEquals("kkkl", App.query("select sText from T_STOCK where _id=?", stock));
		assertEquals("2", App.query("select nUpdateFlag from T_STOCK where _id=?", stock));
	}
}
