package com.ixsalia.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TimePicker;

import com.ixsalia.autoprint.R;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The hourly, cancelled sales and shift reports from their menu rows: filter and drill-down. */
@RunWith(RobolectricTestRunner.class)
public class OtherReportsTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	/** The report's filter; returns it for the user's choices, then apply(filter) hands it back. */
	static Activity filter(Activity report, Class<? extends Activity> type) throws Exception {
		report.findViewById(R.id.ui_titlebar_help_btn).performClick();
		return App.next(report, type);
	}

	static void apply(Activity report, Activity filter) {
		filter.findViewById(R.id.filter_first_btn).performClick();
		shadowOf(report).receiveResult(new Intent(report, filter.getClass()), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
	}

	@Test
	public void hourlySalesAreListedAndNarrowedToTheChosenTimes() throws Exception {
		ReportShop shop = new ReportShop();
		shop.buy("Tea", 10, 2, null, true);
		shop.sell("Tea", 1, 5, null, true);
		shop.sell("Tea", 2, 4, null, true);

		StatisticsByHoursActivity report = shop.open(StatisticsByHoursActivity.class);
		ListAdapter hours = ReportShop.list(report, R.id.statistics_view_listview);
		assertEquals(1, hours.getCount());
		assertEquals(13, ReportShop.number(hours, 0, "fAmount"), 0.001);
		assertEquals(100, ReportShop.number(hours, 0, "proportion"), 0.001);
		assertEquals("Total: 13.00", StandIn.text(report, R.id.tvAllAmount));

		// up to an hour ago: none
		Activity filter = filter(report, FilterByHoursActivity.class);
		filter.findViewById(R.id.filter_to_date).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		Calendar to = Calendar.getInstance();
		to.add(Calendar.HOUR_OF_DAY, -1);
		((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(to.get(Calendar.YEAR), to.get(Calendar.MONTH), to.get(Calendar.DAY_OF_MONTH));
		((TimePicker) dialog.findViewById(R.id.time_picker)).setCurrentHour(to.get(Calendar.HOUR_OF_DAY));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.idle();
		apply(report, filter);
		assertEquals(0, ReportShop.list(report, R.id.statistics_view_listview).getCount());
	}

	@Test
	public void aSaleDeletedFromTheDailyReportIsListedAsCancelledAndOpens() throws Exception {
		ReportShop shop = new ReportShop();
		shop.buy("Tea", 10, 2, null, true);
		shop.sell("Tea", 1, 5, null, true);
		shop.sell("Tea", 2, 4, null, true);

		StatisticsByTimeActivity daily = shop.open(StatisticsByTimeActivity.class);
		((ListView) daily.findViewById(R.id.statistics_view_listview)).performItemClick(null, 0, 0);
		DetailByTimeActivity day = App.next(daily, DetailByTimeActivity.class);
		ListAdapter lines = ReportShop.list(day, R.id.income_detail_view_listview);
		int line = ReportShop.row(lines, "fAmount", "8");
		String orderNo = ReportShop.cell(lines, line, "sOrderNo");
		((ListView) day.findViewById(R.id.income_detail_view_listview)).performItemClick(null, line, 0);
		Activity sale = App.next(day);
		sale.findViewById(R.id.sales_change_orderHeaderDeleteBtn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_right).performClick();
		App.idle();

		InvalidSalesOrderReport report = shop.open(InvalidSalesOrderReport.class);
		ListView rows = (ListView) report.findViewById(R.id.ol_lv);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals(orderNo, ReportShop.cell(rows.getAdapter(), 0, "sOrderNo"));
		rows.performItemClick(null, 0, 0);
		assertEquals(orderNo, App.next(report).getIntent().getStringExtra("orderNo"));
		daily = shop.open(StatisticsByTimeActivity.class);
		assertEquals(5, ReportShop.number(ReportShop.list(daily, R.id.statistics_view_listview), 0, "fAmount"), 0.001);
	}

	@Test
	public void aPriceChangedAtTheTillIsListedAndOpensItsSale() throws Exception {
		ReportShop shop = new ReportShop();
		shop.buy("Tea", "6901234567892", 10, 2);
		shop.buy("Cake", "6901234567893", 10, 3);
		// the new price typed in the till's input field, then Modify price
		shop.scan("6901234567892");
		StandIn.text(shop.till, R.id.etBarcode, "1.5");
		shop.till.findViewById(R.id.btnModifyPrice).performClick();
		App.idle();
		shop.pay(null);
		shop.scan("6901234567893");
		shop.pay(null);

		PriceDiscountReport report = shop.open(PriceDiscountReport.class);
		ListView rows = (ListView) report.findViewById(R.id.ol_lv);
		assertEquals(1, rows.getAdapter().getCount());
		assertEquals("Tea", ReportShop.cell(rows.getAdapter(), 0, "sProductName"));
		assertEquals(-0.5, ReportShop.number(rows.getAdapter(), 0, "fModifiedPrice"), 0.001);
		String orderNo = ReportShop.cell(rows.getAdapter(), 0, "sOrderNo");
		rows.performItemClick(null, 0, 0);
		assertEquals(orderNo, App.next(report).getIntent().getStringExtra("orderNo"));
	}

	@Test
	public void aHandedOverShiftIsListedFilteredAndOpened() throws Exception {
		ReportShop shop = new ReportShop();
		App.morePanel(shop.till).findViewById(R.id.btnPosShift).performClick();
		Activity handover = App.next(shop.till);
		handover.findViewById(R.id.shiftButton).performClick();
		App.idle();

		ShiftReport report = shop.open(ShiftReport.class);
		assertEquals(1, ReportShop.list(report, R.id.sl_lv).getCount());
		assertEquals("1", StandIn.text(report, R.id.sl_shift_log_txt));
		assertEquals("Staff", StandIn.text(report, R.id.sl_UserName)); // the column header, above the rows

		// a range that ended yesterday lists none
		Activity filter = filter(report, FilterByShiftActivity.class);
		filter.findViewById(R.id.filter_to_date).performClick();
		DatePickerDialog dates = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DAY_OF_MONTH, -1);
		dates.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
		dates.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		App.idle();
		apply(report, filter);
		assertEquals(0, ReportShop.list(report, R.id.sl_lv).getCount());

		apply(report, filter(report, FilterByShiftActivity.class));
		ListView shifts = (ListView) report.findViewById(R.id.sl_lv);
		assertEquals(1, shifts.getAdapter().getCount());
		shifts.performItemClick(null, 0, 0);
		App.next(report, ShiftDetailReport.class);
	}
}
