package com.ixsalia.report;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.sales.Sales_change;
import com.ixsalia.sales.Shop;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The receivable and payable reports: only what is still due (filter), then the documents of a partner. */
@RunWith(RobolectricTestRunner.class)
public class AccountReportsTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	/** The report's filter with "only what is due" ticked; the report resumes with its answer. */
	static ListAdapter dueOnly(Activity report, Class<? extends Activity> filterClass) throws Exception {
		report.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Activity filter = App.next(report, filterClass);
		((CheckBox) filter.findViewById(R.id.filter_due_only)).setChecked(true);
		filter.findViewById(R.id.filter_first_btn).performClick();
		App.back(filter, report);
		return ReportShop.list(report, R.id.statistics_view_listview);
	}

	@Test
	public void receivablesShowWhatIsDueAndAPartnerOpensItsOpenSales() throws Exception {
		ReportShop shop = new ReportShop();
		Shop.partner(shop.menu, "Acme", "Acme", "13900000002", true, false);
		Shop.partner(shop.menu, "Bolt", "Bolt", "13900000003", true, false);
		shop.buy("Tea", 10, 2, null, true);
		shop.sell("Tea", 2, 5, "Acme", true);
		shop.sell("Tea", 2, 4, "Bolt", false);

		StatisticsByReceivedActivity report = shop.open(StatisticsByReceivedActivity.class);
		assertEquals(2, ReportShop.list(report, R.id.statistics_view_listview).getCount());
		ListAdapter due = dueOnly(report, FilterByReceivedActivity.class);
		assertEquals(1, due.getCount());
		assertEquals(8, ReportShop.number(due, 0, "unReceived"), 0.001);

		((ListView) report.findViewById(R.id.statistics_view_listview)).performItemClick(null, 0, 0);
		DetailByReceivedActivity detail = App.next(report, DetailByReceivedActivity.class);
		ListAdapter orders = ReportShop.list(detail, R.id.income_detail_view_listview);
		assertEquals(1, orders.getCount());
		assertEquals(8, ReportShop.number(orders, 0, "fOrderDueAmount"), 0.001);
		String sale = App.query("select sOrderNo from T_PRODUCTDOC where nProductTransacType=100001 order by _id desc limit 1");
		ListView rows = (ListView) detail.findViewById(R.id.income_detail_view_listview);
		assertEquals(sale, ((TextView) orders.getView(0, null, rows).findViewById(R.id.receivable_bpartner_sName)).getText().toString());
		rows.performItemClick(null, 0, 0);
		assertEquals(sale, ((TextView) App.next(detail, Sales_change.class).findViewById(R.id.sales_change_OrderNoTxw)).getText().toString());
	}

	@Test
	public void payablesShowWhatIsDueAndAPartnerOpensItsOpenPurchases() throws Exception {
		ReportShop shop = new ReportShop();
		Shop.partner(shop.menu, "Farm", "Farm", "13900000004", false, true);
		Shop.partner(shop.menu, "Mill", "Mill", "13900000005", false, true);
		shop.buy("Milk", 10, 1.5, "Farm", true);
		shop.buy("Flour", 2, 20, "Mill", false);

		StatisticsByPaidActivity report = shop.open(StatisticsByPaidActivity.class);
		assertEquals(2, ReportShop.list(report, R.id.statistics_view_listview).getCount());
		ListAdapter due = dueOnly(report, FilterByPayedActivity.class);
		assertEquals(1, due.getCount());
		assertEquals(40, ReportShop.number(due, 0, "unReceived"), 0.001);

		((ListView) report.findViewById(R.id.statistics_view_listview)).performItemClick(null, 0, 0);
		DetailByPaidActivity detail = App.next(report, DetailByPaidActivity.class);
		ListAdapter orders = ReportShop.list(detail, R.id.income_detail_view_listview);
		assertEquals(1, orders.getCount());
		assertEquals(40, ReportShop.number(orders, 0, "fOrderDueAmount"), 0.001);
	}
}
