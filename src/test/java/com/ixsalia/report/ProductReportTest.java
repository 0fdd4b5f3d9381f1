package com.ixsalia.report;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductReportTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void salesAreListedPerProductAndAProductOpensItsLines() throws Exception {
		ReportShop shop = new ReportShop();
		shop.buy("Tea", 10, 2, null, true);
		shop.buy("Cake", 5, 3, null, true);
		shop.sell("Tea", 3, 2.5, null, true);
		shop.sell("Cake", 1, 4, null, true);

		StatisticsByProductActivity report = shop.open(StatisticsByProductActivity.class);
		ListAdapter products = ReportShop.list(report, R.id.statistics_view_listview);
		assertEquals(2, products.getCount());
		// the biggest income first
		assertEquals("Tea", ReportShop.cell(products, 0, "_id"));
		assertEquals(7.5, ReportShop.number(products, 0, "fAmount"), 0.001);

		ReportShop.filterBy(report, FilterByProductActivity.class, R.id.filter_product_layout, R.id.pl_lv, "sProductName", "Cake");
		products = ReportShop.list(report, R.id.statistics_view_listview);
		assertEquals(1, products.getCount());
		assertEquals("Cake", ReportShop.cell(products, 0, "_id"));
		((ListView) report.findViewById(R.id.statistics_view_listview)).performItemClick(null, 0, 0);
		DetailByProductActivity detail = App.next(report, DetailByProductActivity.class);
		ListAdapter lines = ReportShop.list(detail, R.id.income_detail_view_listview);
		assertEquals(1, lines.getCount());
		assertEquals(4, ReportShop.number(lines, 0, "fAmount"), 0.001);
	}

	@Test
	public void theReportOpensOnTheLast30Days() throws Exception {
		ReportShop shop = new ReportShop();
		Calendar longAgo = Calendar.getInstance();
		longAgo.add(Calendar.DAY_OF_MONTH, -40);
		shop.buy("Tea", 10, 2, null, true, longAgo);
		shop.sell("Tea", 3, 2.5, null, true, longAgo);
		shop.buy("Cake", 5, 3, null, true);
		shop.sell("Cake", 1, 4, null, true);

		// the sale of 40 days ago lies outside the default range, in the list and in the totals
		StatisticsByProductActivity report = shop.open(StatisticsByProductActivity.class);
		ListAdapter products = ReportShop.list(report, R.id.statistics_view_listview);
		assertEquals(1, products.getCount());
		assertEquals("Cake", ReportShop.cell(products, 0, "_id"));
		assertEquals(4, Double.parseDouble(report.incomeText.getText().toString()), 0.001);
	}
}
