package com.ixsalia.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixsalia.autoprint.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The receivable and payable reports: only what is still due (filter), then the documents of a partner. */
@RunWith(RobolectricTestRunner.class)
public class AccountReportsTest {
	static double number(ListAdapter adapter, int row, String column) {
		Cursor c = (Cursor) adapter.getItem(row);
		return c.getDouble(c.getColumnIndex(column));
	}

	/** The report's filter with "only what is due" ticked, handed back as the user returns to the report. */
	static void dueOnly(ActivityController<? extends Activity> controller, Class<? extends Activity> filterClass) {
		Activity report = controller.get();
		report.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Intent open = shadowOf(report).getNextStartedActivity();
		assertEquals(filterClass.getName(), open.getComponent().getClassName());
		Activity filter = Robolectric.buildActivity(filterClass, open).setup().get();
		((CheckBox) filter.findViewById(R.id.filter_due_only)).setChecked(true);
		filter.findViewById(R.id.filter_first_btn).performClick();
		controller.pause();
		shadowOf(report).receiveResult(open, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		controller.resume();
	}

	@Test
	public void receivablesShowWhatIsDueAndAPartnerOpensItsOpenSales() {
		ReportShop.signIn();
		long now = System.currentTimeMillis();
		ReportShop.line("100001", "S1", ReportShop.partner("Acme", "13900000002"), "Tea", 2, 5, 10, now);
		ReportShop.line("100001", "S2", ReportShop.partner("Bolt", "13900000003"), "Cake", 2, 4, 3, now);

		ActivityController<StatisticsByReceivedActivity> controller = Robolectric.buildActivity(StatisticsByReceivedActivity.class).setup();
		ListAdapter rows = ((ListView) controller.get().findViewById(R.id.statistics_view_listview)).getAdapter();
		assertEquals(2, rows.getCount());

		dueOnly(controller, FilterByReceivedActivity.class);
		ListView list = (ListView) controller.get().findViewById(R.id.statistics_view_listview);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(5, number(list.getAdapter(), 0, "unReceived"), 0.001);

		list.performItemClick(null, 0, 0);
		Intent next = shadowOf(controller.get()).getNextStartedActivity();
		DetailByReceivedActivity detail = Robolectric.buildActivity(DetailByReceivedActivity.class, next).setup().get();
		ListAdapter orders = ((ListView) detail.findViewById(R.id.income_detail_view_listview)).getAdapter();
		assertEquals(1, orders.getCount());
		assertEquals(5, number(orders, 0, "fOrderDueAmount"), 0.001);
	}

	@Test
	public void payablesShowWhatIsDueAndAPartnerOpensItsOpenPurchases() {
		ReportShop.signIn();
		long now = System.currentTimeMillis();
		ReportShop.line("100002", "P1", ReportShop.partner("Farm", "13900000004"), "Milk", 10, 1.5, 15, now);
		ReportShop.line("100002", "P2", ReportShop.partner("Mill", "13900000005"), "Flour", 2, 20, 10, now);

		ActivityController<StatisticsByPaidActivity> controller = Robolectric.buildActivity(StatisticsByPaidActivity.class).setup();
		assertEquals(2, ((ListView) controller.get().findViewById(R.id.statistics_view_listview)).getAdapter().getCount());

		dueOnly(controller, FilterByPayedActivity.class);
		ListView list = (ListView) controller.get().findViewById(R.id.statistics_view_listview);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(30, number(list.getAdapter(), 0, "unReceived"), 0.001);

		list.performItemClick(null, 0, 0);
		Intent next = shadowOf(controller.get()).getNextStartedActivity();
		DetailByPaidActivity detail = Robolectric.buildActivity(DetailByPaidActivity.class, next).setup().get();
		ListAdapter orders = ((ListView) detail.findViewById(R.id.income_detail_view_listview)).getAdapter();
		assertEquals(1, orders.getCount());
		assertEquals(30, number(orders, 0, "fOrderDueAmount"), 0.001);
	}
}
