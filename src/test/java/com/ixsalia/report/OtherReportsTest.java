package com.ixsalia.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.milestone.Shift;
import com.ixsalia.milestone.orderQuery;
import com.ixsalia.sales.Sales_change;
import com.ixsalia.testutil.SalesFixture;
import com.ixsalia.util.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.Map;

/** The hourly, price discount, invalid order and shift reports: filter and drill-down. */
@RunWith(RobolectricTestRunner.class)
public class OtherReportsTest {
	static final long DAY = 86400000L;

	static String column(ListAdapter adapter, int row, String name) {
		Object item = adapter.getItem(row);
		if (item instanceof Cursor)
			return ((Cursor) item).getString(((Cursor) item).getColumnIndex(name));
		return String.valueOf(((Map<?, ?>) item).get(name));
	}

	/** Opens orderQuery from the report (today, the default range) and hands its answer back. */
	static void filterToday(Activity report) {
		report.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Intent open = shadowOf(report).getNextStartedActivity();
		assertEquals(orderQuery.class.getName(), open.getComponent().getClassName());
		orderQuery filter = Robolectric.buildActivity(orderQuery.class, open).setup().get();
		filter.findViewById(R.id.ui_titlebar_help_btn).performClick();
		shadowOf(report).receiveResult(open, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
	}

	static void sql(String sql, Object... args) {
		LocalDatabase db = new LocalDatabase(RuntimeEnvironment.getApplication());
		db.database.execSQL(sql, args);
		db.close();
	}

	@Test
	public void hourlySalesAreNarrowedToTheChosenTimes() {
		ReportShop.signIn();
		long now = System.currentTimeMillis();
		ReportShop.line("100001", "S1", 0, "Tea", 1, 5, 5, now - 3 * 3600000L);
		ReportShop.line("100001", "S2", 0, "Cake", 2, 4, 8, now);

		StatisticsByHoursActivity report = Robolectric.buildActivity(StatisticsByHoursActivity.class).setup().get();
		ListView hours = (ListView) report.findViewById(R.id.statistics_view_listview);
		assertEquals(2, hours.getAdapter().getCount());

		report.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Intent open = shadowOf(report).getNextStartedActivity();
		FilterByHoursActivity filter = Robolectric.buildActivity(FilterByHoursActivity.class, open).setup().get();
		filter.findViewById(R.id.filter_from_date).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		Calendar from = Calendar.getInstance();
		from.setTimeInMillis(now - 3600000L);
		((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
		((TimePicker) dialog.findViewById(R.id.time_picker)).setCurrentHour(from.get(Calendar.HOUR_OF_DAY));
		((TimePicker) dialog.findViewById(R.id.time_picker)).setCurrentMinute(from.get(Calendar.MINUTE));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		filter.findViewById(R.id.filter_first_btn).performClick();
		shadowOf(report).receiveResult(open, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());

		hours = (ListView) report.findViewById(R.id.statistics_view_listview);
		assertEquals(1, hours.getAdapter().getCount());
		assertEquals(8, Double.parseDouble(column(hours.getAdapter(), 0, "fAmount")), 0.001);
		assertEquals(100, Double.parseDouble(column(hours.getAdapter(), 0, "proportion")), 0.001);
	}

	@Test
	public void pricesChangedAtTheTillAreListedAndOpenTheirSale() {
		ReportShop.signIn();
		long now = System.currentTimeMillis();
		ReportShop.line("100001", "S1", 0, "Tea", 1, 5, 5, now);
		ReportShop.line("100001", "S2", 0, "Cake", 1, 4, 4, now);
		ReportShop.line("100001", "S3", 0, "Jam", 1, 3, 3, now - 3 * DAY);
		// the till keeps the list price of each line (fDBOriginalPrice) in fSpareField1
		sql("update T_PRODUCTDOC set fSpareField1=case sOrderNo when 'S1' then 6 when 'S2' then 4 else 5 end");

		PriceDiscountReport report = Robolectric.buildActivity(PriceDiscountReport.class).setup().get();
		assertEquals(2, ((ListView) report.findViewById(R.id.ol_lv)).getAdapter().getCount());

		filterToday(report);
		ListView rows = (ListView) report.findViewById(R.id.ol_lv);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("Tea", column(rows.getAdapter(), 0, "sProductName"));
		assertEquals(-1, Double.parseDouble(column(rows.getAdapter(), 0, "fModifiedPrice")), 0.001);

		rows.performItemClick(null, 0, 0);
		Intent sale = shadowOf(report).getNextStartedActivity();
		assertEquals(Sales_change.class.getName(), sale.getComponent().getClassName());
		assertEquals("S1", sale.getStringExtra("orderNo"));
	}

	@Test
	public void cancelledSalesAreListedAndOpenTheirSale() {
		ReportShop.signIn();
		long now = System.currentTimeMillis();
		ReportShop.line("100001", "S1", 0, "Tea", 1, 5, 5, now);
		ReportShop.line("100001", "S2", 0, "Cake", 1, 4, 4, now);
		ReportShop.line("100001", "S3", 0, "Jam", 1, 3, 3, now - 3 * DAY);
		LocalDatabase db = new LocalDatabase(RuntimeEnvironment.getApplication());
		db.cancelOrderDocs("S2", "100001");
		db.cancelOrderDocs("S3", "100001");
		db.close();

		InvalidSalesOrderReport report = Robolectric.buildActivity(InvalidSalesOrderReport.class).setup().get();
		assertEquals(2, ((ListView) report.findViewById(R.id.ol_lv)).getAdapter().getCount());

		filterToday(report);
		ListView rows = (ListView) report.findViewById(R.id.ol_lv);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("Cake", column(rows.getAdapter(), 0, "sProductName"));
		rows.performItemClick(null, 0, 0);
		Intent sale = shadowOf(report).getNextStartedActivity();
		assertEquals(Sales_change.class.getName(), sale.getComponent().getClassName());
		assertEquals("S2", sale.getStringExtra("orderNo"));
	}

	@Test
	public void handedOverShiftsAreListedFilteredAndOpened() {
		SalesFixture shop = new SalesFixture("");
		SettingsStore settings = new SettingsStore(shop.context);
		settings.setImprestAmount("100");
		settings.setImprestTime(System.currentTimeMillis() - 3600000L);
		settings.close();
		Shift handover = Robolectric.buildActivity(Shift.class, new Intent(shop.context, Shift.class)).setup().get();
		handover.findViewById(R.id.shiftButton).performClick();

		ShiftReport report = Robolectric.buildActivity(ShiftReport.class).setup().get();
		ListView shifts = (ListView) report.findViewById(R.id.sl_lv);
		assertEquals(1, shifts.getAdapter().getCount());
		assertEquals("1", ((TextView) report.findViewById(R.id.sl_shift_log_txt)).getText().toString());
		assertEquals(100, Double.parseDouble(column(shifts.getAdapter(), 0, "fTotalAmount")), 0.001);

		// a range that ended before the handover lists none
		report.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Intent open = shadowOf(report).getNextStartedActivity();
		FilterByShiftActivity filter = Robolectric.buildActivity(FilterByShiftActivity.class, open).setup().get();
		filter.toMillis = System.currentTimeMillis() - DAY;
		filter.findViewById(R.id.filter_first_btn).performClick();
		shadowOf(report).receiveResult(open, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		assertEquals(0, ((ListView) report.findViewById(R.id.sl_lv)).getAdapter().getCount());

		report.findViewById(R.id.ui_titlebar_help_btn).performClick();
		open = shadowOf(report).getNextStartedActivity();
		filter = Robolectric.buildActivity(FilterByShiftActivity.class, open).setup().get();
		filter.findViewById(R.id.filter_first_btn).performClick();
		shadowOf(report).receiveResult(open, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		shifts = (ListView) report.findViewById(R.id.sl_lv);
		assertEquals(1, shifts.getAdapter().getCount());

		shifts.performItemClick(null, 0, 0);
		Intent next = shadowOf(report).getNextStartedActivity();
		ShiftDetailReport detail = Robolectric.buildActivity(ShiftDetailReport.class, next).setup().get();
		assertEquals(100, Double.parseDouble(((TextView) detail.findViewById(R.id.sl_imprest)).getText().toString()), 0.001);
		assertEquals(100, Double.parseDouble(((TextView) detail.findViewById(R.id.sl_total_amount)).getText().toString()), 0.001);
	}
}
