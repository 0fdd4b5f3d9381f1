package com.ixsalia.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.milestone.buyIn;
import com.ixsalia.milestone.incomeSumActivity;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.milestone.sellOut;
import com.ixsalia.milestone.sellOutReturn;
import com.ixsalia.sales.order.SalesOrderSaver;
import com.ixsalia.testutil.SalesFixture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
	/** The main-menu grid of a position (sPositionTag_...). */
	private static GridView grid(ixsalia menu, String position) {
		return (GridView) ((LinearLayout) menu.findViewById(R.id.llMovingBackground).findViewWithTag(position)).getChildAt(0);
	}

	@SuppressWarnings("unchecked")
	private static List<String> classes(ixsalia menu, String position) {
		GridView grid = grid(menu, position);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
			names.add(((Map<String, String>) grid.getAdapter().getItem(i)).get("sClassName"));
		return names;
	}

	@Test
	public void firstStartCreatesTheSeedRowsAndTheMenuListsTheRoleWindows() {
		assertFalse(DatabaseOpener.getDatabaseFile(RuntimeEnvironment.getApplication()).exists());
		SalesFixture shop = new SalesFixture("");
		assertTrue(DatabaseOpener.getDatabaseFile(RuntimeEnvironment.getApplication()).exists());
		assertEquals(Schema.WINDOWS.length, shop.number("select count(*) from T_WINDOW"), 0);
		assertEquals(150001, shop.number("select nUserRole from T_USER where _id=1"), 0);

		ixsalia menu = Robolectric.buildActivity(ixsalia.class).setup().get();
		List<String> sales = classes(menu, "sPositionTag_Row_1_Left");
		assertTrue(sales.contains(sellOutReturn.class.getName()));
		assertTrue(classes(menu, "sPositionTag_Row_1_Right").contains(buyIn.class.getName()));
		GridView grid = grid(menu, "sPositionTag_Row_1_Left");
		int sale = sales.indexOf(sellOut.class.getName());
		assertEquals("Sale", ((Map<?, ?>) grid.getAdapter().getItem(sale)).get("nItemText"));
		grid.performItemClick(null, sale, sale);
		assertEquals(sellOut.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertEquals("1208", menu.getSharedPreferences("settings", 0).getString("sWindowID", ""));
	}

	@Test
	public void cashierMenuLacksThePurchaseWindows() {
		SalesFixture shop = new SalesFixture("");
		LocalDatabase db = new LocalDatabase(shop.context);
		db.database.execSQL("update T_USER set nUserRole=150003 where _id=1");
		db.close();
		ixsalia menu = Robolectric.buildActivity(ixsalia.class).setup().get();
		assertTrue(classes(menu, "sPositionTag_Row_1_Left").contains(sellOut.class.getName()));
		assertFalse(classes(menu, "sPositionTag_Row_1_Right").contains(buyIn.class.getName()));
	}

	private static HashMap<String, Object> line(String orderNo, long product, String qty, String amount) {
		HashMap<String, Object> line = new HashMap<String, Object>();
		line.put("sOrderNo", orderNo);
		line.put("nProductTransacType", "100001");
		line.put("nStcokDirection", "300002");
		line.put("nProductID", String.valueOf(product));
		line.put("nWarehouseID", "1");
		line.put("sProductName", "Cola");
		line.put("nProductQty", qty);
		line.put("nProductUnit", "400001");
		line.put("fPrice", "3.5");
		line.put("fAmount", amount);
		return line;
	}

	private static ArrayList<HashMap<String, String>> cash(String orderNo, String amount) {
		HashMap<String, String> pay = new HashMap<String, String>();
		pay.put("nAccountID", "10001");
		pay.put("sAccountName", "Cash");
		pay.put("nAccountTransacType", "800001");
		pay.put("nMoneyDirection", "1");
		pay.put("fAccountAmount", amount);
		pay.put("sOrderNo", orderNo);
		pay.put("nWarehouseID", "1");
		ArrayList<HashMap<String, String>> payments = new ArrayList<HashMap<String, String>>();
		payments.add(pay);
		return payments;
	}

	@Test
	public void savedSaleWritesLinesStockAndPaymentTogether() {
		SalesFixture shop = new SalesFixture("1208");
		long cola = shop.product("Cola", 3.5, 2, "6901234567892", 10);
		ArrayList<HashMap<String, Object>> lines = new ArrayList<HashMap<String, Object>>();
		lines.add(line("XS001", cola, "2", "7"));
		SalesOrderSaver saver = new SalesOrderSaver(shop.context);
		assertTrue(saver.saveOrderWithPayments(lines, cash("XS001", "7")));
		saver.close();

		assertEquals(2, shop.number("select nProductQty from T_PRODUCTDOC where sOrderNo='XS001' and nProductTransacType=100001"), 0);
		assertEquals(8, shop.stock(cola, shop.warehouse), 0);
		assertEquals(8, shop.number("select nStockQty from T_PRODUCT where _id=" + cola), 0);
		assertEquals(7, shop.number("select fAccountAmount from t_accountdoc where sText='XS001'"), 0);
	}

	@Test
	public void incomeSummaryShowsTheSaleOfTheDay() {
		SalesFixture shop = new SalesFixture("");
		long cola = shop.product("Cola", 3.5, 2, "6901234567892", 10);
		ArrayList<HashMap<String, Object>> lines = new ArrayList<HashMap<String, Object>>();
		lines.add(line("XS003", cola, "2", "7"));
		SalesOrderSaver saver = new SalesOrderSaver(shop.context);
		assertTrue(saver.saveOrderWithPayments(lines, cash("XS003", "7")));
		saver.close();

		incomeSumActivity income = Robolectric.buildActivity(incomeSumActivity.class).setup().get();
		assertEquals("7.00", ((TextView) income.findViewById(R.id.i_incomeSumTxt)).getText().toString());
		Cursor day = (Cursor) ((ListView) income.findViewById(R.id.i_incomeLv)).getAdapter().getItem(0);
		assertEquals(7, day.getDouble(day.getColumnIndex("fIncome")), 0);
		assertEquals(3, day.getDouble(day.getColumnIndex("fMargin")), 0);
	}

	@Test
	public void failureMidwayLeavesNothingBehind() {
		SalesFixture shop = new SalesFixture("1208");
		long cola = shop.product("Cola", 3.5, 2, "6901234567892", 10);
		ArrayList<HashMap<String, Object>> lines = new ArrayList<HashMap<String, Object>>();
		lines.add(line("XS002", cola, "2", "7"));
		lines.add(line("XS002", cola, "two", "7"));
		SalesOrderSaver saver = new SalesOrderSaver(shop.context);
		assertFalse(saver.saveOrderWithPayments(lines, cash("XS002", "14")));
		saver.close();

		assertEquals(0, shop.number("select count(*) from T_PRODUCTDOC where sOrderNo='XS002'"), 0);
		assertEquals(10, shop.stock(cola, shop.warehouse), 0);
		assertEquals(10, shop.number("select nStockQty from T_PRODUCT where _id=" + cola), 0);
		assertEquals(0, shop.number("select count(*) from t_accountdoc"), 0);
	}
}
