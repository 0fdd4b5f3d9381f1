package com.ixsalia.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.BusinessPartner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The customer and supplier reports: filtered by a partner picked in the filter screen, then drilled into. */
@RunWith(RobolectricTestRunner.class)
public class SalesReportsTest {
	static ListAdapter list(Activity screen, int id) {
		return ((ListView) screen.findViewById(id)).getAdapter();
	}

	static String text(ListAdapter adapter, int row, String column) {
		Cursor c = (Cursor) adapter.getItem(row);
		return c.getString(c.getColumnIndex(column));
	}

	@Test
	public void customerReportIsFilteredByCustomerAndOpensItsLines() {
		ReportShop.signIn();
		long now = System.currentTimeMillis();
		ReportShop.line("100001", "S1", ReportShop.partner("Acme", "13900000002"), "Tea", 2, 5, 10, now);
		ReportShop.line("100001", "S2", ReportShop.partner("Bolt", "13900000003"), "Cake", 1, 4, 4, now);

		StatisticsByPartnerActivity report = Robolectric.buildActivity(StatisticsByPartnerActivity.class).setup().get();
		ListAdapter rows = list(report, R.id.statistics_view_listview);
		assertEquals(2, rows.getCount());
		assertEquals("Acme", text(rows, 0, "_id"));
		// sorted by income, lowest first, from the sort menu
		report.findViewById(R.id.popup_menu).performClick();
		PopupWindow sort = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((ListView) sort.getContentView().findViewById(R.id.sort_lv)).performItemClick(null, 0, 0);
		assertEquals("Bolt", text(list(report, R.id.statistics_view_listview), 0, "_id"));

		ReportShop.filterBy(report, FilterActivity.class, R.id.filter_partner_layout, BusinessPartner.class, R.id.bp_lv, "sName", "Bolt");
		rows = list(report, R.id.statistics_view_listview);
		assertEquals(1, rows.getCount());
		assertEquals("Bolt", text(rows, 0, "_id"));

		((ListView) report.findViewById(R.id.statistics_view_listview)).performItemClick(null, 0, 0);
		Intent next = shadowOf(report).getNextStartedActivity();
		DetailByPartnerActivity detail = Robolectric.buildActivity(DetailByPartnerActivity.class, next).setup().get();
		ListAdapter lines = list(detail, R.id.income_detail_view_listview);
		assertEquals(1, lines.getCount());
		assertEquals("Cake", text(lines, 0, "id"));
		assertEquals(4, Double.parseDouble(text(lines, 0, "fAmount")), 0.001);
	}

	@Test
	public void purchaseReportIsFilteredBySupplierAndTheDayOpensItsLines() {
		ReportShop.signIn();
		long now = System.currentTimeMillis();
		ReportShop.line("100002", "P1", ReportShop.partner("Farm", "13900000004"), "Milk", 10, 1.5, 15, now);
		ReportShop.line("100002", "P2", ReportShop.partner("Mill", "13900000005"), "Flour", 2, 20, 40, now);

		StatisticsByPurchaseActivity report = Robolectric.buildActivity(StatisticsByPurchaseActivity.class).setup().get();
		ListAdapter days = list(report, R.id.statistics_view_listview);
		assertEquals(1, days.getCount());
		Cursor day = (Cursor) days.getItem(0);
		assertEquals(55, day.getDouble(day.getColumnIndex("fAmount")), 0.001);

		ReportShop.filterBy(report, FilterPurchaseActivity.class, R.id.filter_partner_layout, com.ixsalia.bpartner.BusinessPartner.class, R.id.bp_lv, "sName", "Mill");
		days = list(report, R.id.statistics_view_listview);
		day = (Cursor) days.getItem(0);
		assertEquals(40, day.getDouble(day.getColumnIndex("fAmount")), 0.001);

		((ListView) report.findViewById(R.id.statistics_view_listview)).performItemClick(null, 0, 0);
		Intent next = shadowOf(report).getNextStartedActivity();
		assertEquals(DetailByPurchaseActivity.class.getName(), next.getComponent().getClassName());
		DetailByPurchaseActivity detail = Robolectric.buildActivity(DetailByPurchaseActivity.class, next).setup().get();
		ListAdapter lines = list(detail, R.id.income_detail_view_listview);
		assertEquals(1, lines.getCount());
		assertEquals("Flour", text(lines, 0, "id"));
	}
}
