package com.ixsalia.report;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeReportTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void dailySalesAreSummedFilteredByProductAndTheDayOpensItsLines() throws Exception {
		ReportShop shop = new ReportShop();
		shop.buy("Tea", 10, 2, null, true);
		shop.buy("Cake", 5, 3, null, true);
		shop.sell("Tea", 3, 2.5, null, true);
		shop.sell("Cake", 1, 4, null, true);

		StatisticsByTimeActivity report = shop.open(StatisticsByTimeActivity.class);
		ListAdapter days = ReportShop.list(report, R.id.statistics_view_listview);
		assertEquals(1, days.getCount());
		assertEquals(11.5, ReportShop.number(days, 0, "fAmount"), 0.001);
		assertEquals(4, ReportShop.number(days, 0, "nProductQty"), 0.001);
		assertEquals("Sales", StandIn.text(report, R.id.statistics_view_data_show_income_title));

		// the filter narrows the sums to one product
		ReportShop.filterBy(report, FilterByProductActivity.class, R.id.filter_product_layout, R.id.pl_lv, "sProductName", "Cake");
		days = ReportShop.list(report, R.id.statistics_view_listview);
		assertEquals(4, ReportShop.number(days, 0, "fAmount"), 0.001);
		((ListView) report.findViewById(R.id.statistics_view_listview)).performItemClick(null, 0, 0);
		DetailByTimeActivity detail = App.next(report, DetailByTimeActivity.class);
		ListAdapter lines = ReportShop.list(detail, R.id.income_detail_view_listview);
		assertEquals(1, lines.getCount());
		assertEquals(4, ReportShop.number(lines, 0, "fAmount"), 0.001);
	}
}
