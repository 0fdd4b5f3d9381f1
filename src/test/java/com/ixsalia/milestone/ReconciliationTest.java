package com.ixsalia.milestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.print.TcpPrinter;
import com.ixsalia.report.ReportShop;
import com.ixsalia.sales.Shop;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReconciliationTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	private static Calendar day(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.set(year, month, day);
		return c;
	}

	@Test
	public void partnerSalesOverAMonthEndAreListedExportedAndOpened() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File storage = Environment.getExternalStorageDirectory();
		storage.mkdirs();
		ReportShop shop = new ReportShop();
		Shop.partner(shop.menu, "Acme", "Acme", "13900000002", true, true); // a supplier too: the reports' partner picker opens on the Suppliers tab
		Shop.partner(shop.menu, "Other", "Other", "13900000003", true, false);
		shop.buy("Tea", 10, 2, "Acme", true, day(2026, Calendar.MARCH, 1));
		shop.sell("Tea", 2, 5, "Acme", true, day(2026, Calendar.MARCH, 2));
		shop.sell("Tea", 1, 5, "Other", true, day(2026, Calendar.MARCH, 2));
		shop.sell("Tea", 1, 5, "Acme", true, day(2026, Calendar.APRIL, 2));
		String sale = App.query("select sOrderNo from T_PRODUCTDOC where fAmount=10");

		// 27 February to 3 March: a valid range although the first day number is the larger
		ReconciliateActivity screen = shop.reconcile("Acme", day(2026, Calendar.FEBRUARY, 27), day(2026, Calendar.MARCH, 3), R.id.r_receivableButton);
		assertEquals("Acme", StandIn.text(screen, R.id.r_bpartnerBtn));

		ListView list = (ListView) screen.findViewById(R.id.reconciliateLv);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("10.00", StandIn.text(screen, R.id.r_sum_receivableValue));
		assertEquals("10.00", StandIn.text(screen, R.id.r_sum_receivedValue));

		screen.findViewById(R.id.ra_exportBtn).performClick();
		File[] exported = new File(storage, "examplepos").listFiles();
		assertEquals(1, exported.length);
		String csv = new String(Files.readAllBytes(exported[0].toPath()), StandardCharsets.UTF_8);
		assertTrue(csv, csv.contains(sale));
		assertFalse(csv, csv.contains(",5.0,"));

		list.performItemClick(null, 0, 0);
		Intent order = App.next(screen, orderOperationActivity.class).getIntent();
		assertEquals(App.query("select _id from T_PRODUCTDOC where sOrderNo=?", sale), String.valueOf(order.getLongExtra("_id", 0)));

		// after Payable too, each sum reads beside the caption that names it
		screen.findViewById(R.id.r_payableButton).performClick();
		String sums = TcpPrinter.shown(screen.findViewById(R.id.i_summary_Ll));
		assertTrue(sums, sums.startsWith("Receivable 10.00 Payable 20.00 Received 10.00 Paid 20.00 "));

		// the filter button shows the conditions again; a start after the end is refused, and the refusal says so
		assertFalse(screen.findViewById(R.id.fromDataButton).isShown());
		screen.findViewById(R.id.ui_titlebar_help_btn).performClick();
		assertFalse(list.isShown());
		ReportShop.date(screen.findViewById(R.id.fromDataButton), day(2026, Calendar.MARCH, 4));
		screen.findViewById(R.id.r_receivableButton).performClick();
		assertEquals("The start date cannot be after the end date", "" + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void incomeSummaryOfOneProduct() throws Exception {
		ReportShop shop = new ReportShop();
		shop.buy("Tea", 10, 2, null, true);
		shop.buy("Cake", 10, 1, null, true);
		shop.sell("Tea", 2, 5, null, true);
		shop.sell("Cake", 1, 3, null, true);
		Calendar earlier = Calendar.getInstance();
		earlier.add(Calendar.DAY_OF_MONTH, -40);
		shop.sell("Tea", 1, 7, null, true, earlier);

		incomeSumActivity income = shop.open(incomeSumActivity.class);
		assertEquals("Income and expenses", StandIn.text(income, R.id.ui_titlebar_txt));
		assertEquals("13.00", StandIn.text(income, R.id.i_incomeSumTxt));
		assertEquals(1, ((ListView) income.findViewById(R.id.i_incomeLv)).getAdapter().getCount()); // today's four documents in one row
		income.findViewById(R.id.ui_titlebar_help_btn).performClick(); // Query shows the filters in place of the sums
		assertFalse(income.findViewById(R.id.i_incomeSumTxt).isShown());
		ReportShop.pick(income, R.id.i_productLayout, R.id.pl_lv, "sProductName", "Tea");
		assertEquals("Tea", StandIn.text(income, R.id.i_productTv));
		// the filters' toggle names what it does next
		income.findViewById(R.id.i_expandedTxt).performClick();
		assertEquals("Show the filters", StandIn.text(income, R.id.i_expandedTxt));
		income.findViewById(R.id.i_searchButton).performClick();
		assertEquals("10.00", StandIn.text(income, R.id.i_incomeSumTxt));
		assertFalse(income.findViewById(R.id.i_searchButton).isShown());

		// tapping today's row lists that day's documents of the product only: its purchase (20) and its sale (10)
		((ListView) income.findViewById(R.id.i_incomeLv)).performItemClick(null, 0, 0);
		orderList orders = App.next(income, orderList.class);
		assertEquals("30.00", StandIn.text(orders, R.id.ol_TotalAmountValue));
	}
}
