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
public class ProductReportTest {
	@Test
	public void salesAreListedPerProductAndAProductOpensItsLines() {
		ReportShop.signIn();
		long now = System.currentTimeMillis();
		ReportShop.line("100001", "S1", 0, "Tea", 3, 2.5, 7.5, now);
		ReportShop.line("100001", "S2", 0, "Cake", 1, 4, 4, now);

		StatisticsByProductActivity report = Robolectric.buildActivity(StatisticsByProductActivity.class).setup().get();
		ListView products = (ListView) report.findViewById(R.id.statistics_view_listview);
		assertEquals(2, products.getAdapter().getCount());
		Cursor first = (Cursor) products.getAdapter().getItem(0);
		// the biggest income first
		assertEquals("Tea", first.getString(first.getColumnIndex("_id")));
		assertEquals(7.5, first.getDouble(first.getColumnIndex("fAmount")), 0.001);

		// the filter narrows the report to one product
		ReportShop.filterBy(report, FilterByProductActivity.class, R.id.filter_product_layout, productList.class, R.id.pl_lv, "sProductName", "Cake");
		products = (ListView) report.findViewById(R.id.statistics_view_listview);
		assertEquals(1, products.getAdapter().getCount());
		Cursor cake = (Cursor) products.getAdapter().getItem(0);
		assertEquals("Cake", cake.getString(cake.getColumnIndex("_id")));

		ReportShop.filterBy(report, FilterByProductActivity.class, R.id.filter_product_layout, productList.class, R.id.pl_lv, "sProductName", "Tea");
		products = (ListView) report.findViewById(R.id.statistics_view_listview);
		products.performItemClick(null, 0, 0);
		Intent next = shadowOf(report).getNextStartedActivity();
		assertEquals(DetailByProductActivity.class.getName(), next.getComponent().getClassName());
		DetailByProductActivity detail = Robolectric.buildActivity(DetailByProductActivity.class, next).setup().get();
		ListAdapter lines = ((ListView) detail.findViewById(R.id.income_detail_view_listview)).getAdapter();
		assertEquals(1, lines.getCount());
		Cursor line = (Cursor) lines.getItem(0);
		assertEquals(7.5, line.getDouble(line.getColumnIndex("fAmount")), 0.001);
	}
}
