package com.ixsalia.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.print.TcpPrinter;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The member summaries from the Report section of the till's settings, over what the till wrote. */
@RunWith(RobolectricTestRunner.class)
public class MemberReportTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	private static int id(Activity screen, String name) {
		return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
	}

	private static String text(Activity screen, String id) {
		return ((TextView) screen.findViewById(id(screen, id))).getText().toString();
	}

	/** The texts of the value's row, each caption standing apart from the value after it. */
	private static String row(Activity screen, String id) {
		ViewGroup row = (ViewGroup) screen.findViewById(id(screen, id)).getParent();
		for (int i = 0; i < row.getChildCount(); i += 2)
			assertTrue(row.getChildAt(i).getPaddingRight() > 0);
		return TcpPrinter.shown(row);
	}

	private static ListView list(Activity screen, String id) {
		return (ListView) screen.findViewById(id(screen, id));
	}

	/** A row of the Report section of the till's settings. */
	static <T extends Activity> T report(ReportShop shop, int text) throws Exception {
		return App.open(App.settings(shop.till), R.id.ll_setting_report, shop.till.getString(text));
	}

	@Test
	public void topUpsAreSummedPerDayFilteredByMemberAndOpened() throws Exception {
		ReportShop shop = new ReportShop();
		shop.member("M001", "Ann", "13900000001", "100");
		shop.member("M002", "Bob", "13900000002", "50");
		shop.topUp("M001", "50", "10");

		MemberChargeSummaryReport summary = report(shop, R.string.MemberChargeSummary_list);
		assertEquals(1, list(summary, "mc_orderTimeLv").getAdapter().getCount());
		assertEquals("200.00", text(summary, "mc_summary_total_amount"));
		// the member filter keeps Ann's top-ups only: picked on the partner list's Customers tab
		summary.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Activity filter = App.next(summary, FilterByMemberActivity.class);
		filter.findViewById(R.id.filter_partner_layout).performClick();
		Intent request = shadowOf(filter).peekNextStartedActivity();
		Activity partners = App.next(filter);
		partners.findViewById(R.id.bp_CustomerSearchBtn).performClick();
		ListView rows = (ListView) partners.findViewById(R.id.bp_lv);
		rows.performItemClick(null, ReportShop.row(rows.getAdapter(), "sName", "Ann"), 0);
		shadowOf(filter).receiveResult(request, shadowOf(partners).getResultCode(), shadowOf(partners).getResultIntent());
		filter.findViewById(R.id.filter_first_btn).performClick();
		shadowOf(summary).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		assertEquals("150.00", text(summary, "mc_summary_total_amount"));
		assertEquals("10.00", text(summary, "mc_total_increment_amount_titlebar"));
		list(summary, "mc_orderTimeLv").performItemClick(null, 0, 0);
		MemberChargeReport day = App.next(summary, MemberChargeReport.class);
		assertEquals("2", text(day, "mc_summary_charge_log_txt"));
		list(day, "mc_lv").performItemClick(null, 0, 0);
		ChargeDetail detail = App.next(day, ChargeDetail.class);
		assertEquals("Ann", text(detail, "mc_MemberName"));
		assertEquals("Name Ann ", row(detail, "mc_MemberName"));
		assertEquals("Bonus 10.00 ", row(detail, "mc_charge_increment_amount"));
		assertEquals("New balance 160.00 ", row(detail, "mc_new_amount"));
	}

	@Test
	public void purchasesWithTheMemberCardAreSummedPerDayAndOpenTheSaleLines() throws Exception {
		ReportShop shop = new ReportShop();
		shop.buy("Tea", "6901234567892", 10, 2);
		shop.member("M001", "Ann", "13900000001", "100");
		shop.scan("6901234567892");
		shop.pay("M001");

		MemberConsumeSummaryReport summary = report(shop, R.string.MemberConsumeSummary_list);
		assertEquals(1, list(summary, "mc_orderTimeLv").getAdapter().getCount());
		assertEquals("2.00", text(summary, "mc_summary_total_amount"));
		list(summary, "mc_orderTimeLv").performItemClick(null, 0, 0);
		MemberConsumeReport day = App.next(summary, MemberConsumeReport.class);
		assertEquals(1, list(day, "mc_lv").getAdapter().getCount());
		list(day, "mc_lv").performItemClick(null, 0, 0);
		ConsumeDetail detail = App.next(day, ConsumeDetail.class);
		assertEquals("Ann", text(detail, "mc_MemberName"));
		assertEquals("Member number M001 ", row(detail, "mc_member_number"));
		assertEquals("Amount -2.00 ", row(detail, "mc_charge_amount"));
		assertEquals("Discount -2.00 ", row(detail, "mc_charge_increment_amount"));
		assertEquals("Qty 1 Amount 2.00 ", row(detail, "mconsume_total_quantity"));
		ListView lines = (ListView) detail.findViewById(R.id.consume_detail_lv);
		assertEquals(1, lines.getAdapter().getCount());
		assertEquals("Tea", ((Map<?, ?>) lines.getAdapter().getItem(0)).get("sProductName"));

		// the till writes no points yet (the rule is the till's): the points summary opens empty
		MemberPointSummaryReport points = report(shop, R.string.mp_summary_titlebar_title_txt);
		assertEquals(0, list(points, "mp_orderTimeLv").getAdapter().getCount());
	}

	@Test
	public void theMemberFilterStaysAfterAMemberRowIsOpened() throws Exception {
		ReportShop shop = new ReportShop();
		shop.member("M001", "Ann", "13900000001", "100");
		shop.member("M002", "Bob", "13900000002", "50");
		MemberChargeSummaryReport summary = report(shop, R.string.MemberChargeSummary_list);
		summary.findViewById(R.id.ui_titlebar_help_btn).performClick();
		Activity filter = App.next(summary, FilterByMemberActivity.class);
		filter.findViewById(R.id.filter_partner_layout).performClick();
		Intent request = shadowOf(filter).peekNextStartedActivity();
		Activity partners = App.next(filter);
		partners.findViewById(R.id.bp_CustomerSearchBtn).performClick();
		ListView rows = (ListView) partners.findViewById(R.id.bp_lv);
		rows.performItemClick(null, ReportShop.row(rows.getAdapter(), "sName", "Ann"), 0);
		shadowOf(filter).receiveResult(request, shadowOf(partners).getResultCode(), shadowOf(partners).getResultIntent());
		filter.findViewById(R.id.filter_first_btn).performClick();
		shadowOf(summary).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());

		// Ann's row on the member tab, then the day on the date tab: still Ann's top-up only
		summary.findViewById(id(summary, "mc_order_member_btn")).performClick();
		list(summary, "mc_orderMemberLv").performItemClick(null, 0, 0);
		App.next(summary, MemberChargeReport.class);
		summary.findViewById(id(summary, "mc_order_time_btn")).performClick();
		list(summary, "mc_orderTimeLv").performItemClick(null, 0, 0);
		assertEquals("1", text(App.next(summary, MemberChargeReport.class), "mc_summary_charge_log_txt"));
	}
}
