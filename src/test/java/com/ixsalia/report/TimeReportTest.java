package com.ixsalia.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.productList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeReportTest {
	@Test
	public void dailySalesAreSummedAndTheDayOpensItsLines() {
		ReportShop.signIn();
		long now = System.currentTimeMillis();
		ReportShop.line("100001", "S1", 0, "Tea", 3, 2.5, 7.5, now);
		ReportShop.line("100001", "S2", 0, "Cake", 1, 4, 4, now);

		StatisticsByTimeActivity report = Robolectric.buildActivity(StatisticsByTimeActivity.class).setup().get();
		ListView days = (ListView) report.findViewById(R.id.statistics_view_listview);
		assertEquals(1, days.getAdapter().getCount());
		Cursor day = (Cursor) days.getAdapter().getItem(0);
		assertEquals(11.5, day.getDouble(day.getColumnIndex("fAmount")), 0.001);
		assertEquals(4, day.getDouble(day.getColumnIndex("nProductQty")), 0.001);

		// the filter narrows the sums to one product
		ReportShop.filterBy(report, FilterByProductActivity.class, R.id.filter_product_layout, productList.class, R.id.pl_lv, "sProductName", "Tea");
		days = (ListView) report.findViewById(R.id.statistics_view_listview);
		day = (Cursor) days.getAdapter().getItem(0);
		assertEquals(7.5, day.getDouble(day.getColumnIndex("fAmount")), 0.001);

		ReportShop.filterBy(report, FilterByProductActivity.class, R.id.filter_product_layout, productList.class, R.id.pl_lv, "sProductName", "Cake");
		days = (ListView) report.findViewById(R.id.statistics_view_listview);
		day = (Cursor) days.getAdapter().getItem(0);
		assertEquals(4, day.getDouble(day.getColumnIndex("fAmount")), 0.001);
		days.performItemClick(null, 0, 0);
		Intent next = shadowOf(report).getNextStartedActivity();
		assertEquals(DetailByTimeActivity.class.getName(), next.getComponent().getClassName());
		DetailByTimeActivity detail = Robolectric.buildActivity(DetailByTimeActivity.class, next).setup().get();
		ListAdapter lines = ((ListView) detail.findViewById(R.id.income_detail_view_listview)).getAdapter();
		assertEquals(1, lines.getCount());
		double total = 0;
		for (int i = 0; i < lines.getCount(); i++) {
			Cursor line = (Cursor) lines.getItem(i);
			total += line.getDouble(line.getColumnIndex("fAmount"));
		}
		assertEquals(4, total, 0.001);
	}
}
