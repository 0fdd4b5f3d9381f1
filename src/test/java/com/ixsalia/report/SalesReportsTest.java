package com.ixsalia.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixsalia.autoprint.R;
import com.ixsalia.sales.Shop;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The customer and supplier reports: filtered by a partner picked in the filter screen, then drilled into. */
@RunWith(RobolectricTestRunner.class)
public class SalesReportsTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void customerReportIsSortedFilteredByCustomerAndOpensItsLines() throws Exception {
		ReportShop shop = new ReportShop();
		Shop.partner(shop.menu, "Acme", "Acme", "13900000002", true, false);
		Shop.partner(shop.menu, "Bolt", "Bolt", "13900000003", true, true); // a supplier too: the filter's partner picker opens on the Suppliers tab
		shop.buy("Tea", 10, 2, null, true);
		shop.buy("Cake", 5, 3, null, true);
		shop.sell("Tea", 2, 5, "Acme", true);
		shop.sell("Cake", 1, 4, "Bolt", true);

		StatisticsByPartnerActivity report = shop.open(StatisticsByPartnerActivity.class);
		ListAdapter rows = ReportShop.list(report, R.id.statistics_view_listview);
		assertEquals(2, rows.getCount());
		assertEquals("Acme", ReportShop.cell(rows, 0, "_id"));
		// sorted by income, lowest first, from the sort menu
		report.findViewById(R.id.popup_menu).performClick();
		PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) sort.getContentView().findViewById(R.id.sort_lv)).performItemClick(null, 0, 0);
		assertEquals("Bolt", ReportShop.cell(ReportShop.list(report, R.id.statistics_view_listview), 0, "_id"));

		ReportShop.filterBy(report, FilterActivity.class, R.id.filter_partner_layout, R.id.bp_lv, "sName", "Bolt");
		rows = ReportShop.list(report, R.id.statistics_view_listview);
		assertEquals(1, rows.getCount());
		assertEquals("Bolt", ReportShop.cell(rows, 0, "_id"));
		((ListView) report.findViewById(R.id.statistics_view_listview)).performItemClick(null, 0, 0);
		DetailByPartnerActivity detail = App.next(report, DetailByPartnerActivity.class);
		ListAdapter lines = ReportShop.list(detail, R.id.income_detail_view_listview);
		assertEquals(1, lines.getCount());
		assertEquals("Cake", ReportShop.cell(lines, 0, "id"));
		assertEquals(4, ReportShop.number(lines, 0, "fAmount"), 0.001);
	}

	@Test
	public void purchaseReportIsFilteredBySupplierAndTheDayOpensItsLines() throws Exception {
		ReportShop shop = new ReportShop();
		Shop.partner(shop.menu, "Farm", "Farm", "13900000004", false, true);
		Shop.partner(shop.menu, "Mill", "Mill", "13900000005", false, true);
		shop.buy("Milk", 10, 1.5, "Farm", true);
		shop.buy("Flour", 2, 20, "Mill", true);

		StatisticsByPurchaseActivity report = shop.open(StatisticsByPurchaseActivity.class);
		ListAdapter days = ReportShop.list(report, R.id.statistics_view_listview);
		assertEquals(1, days.getCount());
		assertEquals(55, ReportShop.number(days, 0, "fAmount"), 0.001);

		ReportShop.filterBy(report, FilterPurchaseActivity.class, R.id.filter_partner_layout, R.id.bp_lv, "sName", "Mill");
		days = ReportShop.list(report, R.id.statistics_view_listview);
		assertEquals(40, ReportShop.number(days, 0, "fAmount"), 0.001);
		((ListView) report.findViewById(R.id.statistics_view_listview)).performItemClick(null, 0, 0);
		DetailByPurchaseActivity detail = App.next(report, DetailByPurchaseActivity.class);
		ListAdapter lines = ReportShop.list(detail, R.id.income_detail_view_listview);
		assertEquals(1, lines.getCount());
		assertEquals("Flour", ReportShop.cell(lines, 0, "id"));
	}
}
