package com.ixsalia.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.data.BPartnerChargeDoc;
import com.ixsalia.milestone.LocalDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class MemberReportTest {
	private static String text(Activity screen, String id) {
		return ((TextView) screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()))).getText().toString();
	}

	private static ListView list(Activity screen, String id) {
		return (ListView) screen.findViewById(screen.getResources().getIdentifier(id, "id", screen.getPackageName()));
	}

	private static <T extends Activity> T open(Activity from, Class<T> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	@SuppressWarnings("unchecked")
	@Test
	public void memberReportsAreBlockedWhileMemberDataIsOnTheCloudAndOtherwiseShowTheCharges() throws Exception {
		ReportShop.signIn();
		long ann = ReportShop.partner("Ann", "13900000001");
		BPartnerChargeDoc charges = new BPartnerChargeDoc(RuntimeEnvironment.getApplication());
		charges.saveChargeDoc(ann, 120, 370004, 100, "C1");
		charges.saveChargeDoc(ReportShop.partner("Bob", "13900000002"), 50, 370004, 50, "C2");
		charges.close();

		// the report item of the settings menu (window of the member reports)
		Class<? extends Activity> settingsClass = (Class<? extends Activity>) Class.forName("com.ixsalia.pos.industry.mainSetting");
		Activity settings = Robolectric.buildActivity(settingsClass).get();
		Constructor<?> listener = Class.forName("com.ixsalia.pos.industry.MenuItemClickListener").getDeclaredConstructor(settingsClass);
		listener.setAccessible(true);
		View.OnClickListener menu = (View.OnClickListener) listener.newInstance(settings);
		View item = new View(settings);
		HashMap<String, String> window = new HashMap<String, String>();
		window.put("sClassName", MemberChargeSummaryReport.class.getName());
		item.setTag(window);

		RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putBoolean("MemberDataOnCloud", true).commit();
		menu.onClick(item);
		assertNull(shadowOf(settings).getNextStartedActivity());
		RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putBoolean("MemberDataOnCloud", false).commit();
		menu.onClick(item);

		MemberChargeSummaryReport summary = open(settings, MemberChargeSummaryReport.class);
		assertEquals(1, list(summary, "mc_orderTimeLv").getAdapter().getCount());
		assertEquals("150.00", text(summary, "mc_summary_total_amount"));
		// the member filter keeps Ann's top-up only
		ReportShop.filterBy(summary, FilterByMemberActivity.class, R.id.filter_partner_layout, com.ixsalia.milestone.BusinessPartner.class,
				R.id.bp_lv, "sName", "Ann");
		assertEquals("100.00", text(summary, "mc_summary_total_amount"));
		assertEquals("20.00", text(summary, "mc_total_increment_amount_titlebar"));
		list(summary, "mc_orderTimeLv").performItemClick(null, 0, 0);
		MemberChargeReport day = open(summary, MemberChargeReport.class);
		assertEquals("1", text(day, "mc_summary_charge_log_txt"));
		list(day, "mc_lv").performItemClick(null, 0, 0);
		ChargeDetail detail = open(day, ChargeDetail.class);
		assertEquals("Ann", text(detail, "mc_MemberName"));
	}
	@Test
	public void memberPurchasesAreSummedPerDayAndOpenTheSaleLines() {
		ReportShop.signIn();
		long ann = ReportShop.partner("Ann", "13900000001");
		ReportShop.line("100001", "S1", ann, "Tea", 2, 5, 10, System.currentTimeMillis());
		// paid with the member card at the till
		BPartnerChargeDoc card = new BPartnerChargeDoc(RuntimeEnvironment.getApplication());
		card.saveChargeDoc(ann, -10, 370005, 0, "S1");
		card.close();

		MemberConsumeSummaryReport summary = Robolectric.buildActivity(MemberConsumeSummaryReport.class).setup().get();
		assertEquals(1, list(summary, "mc_orderTimeLv").getAdapter().getCount());
		assertEquals("10.00", text(summary, "mc_summary_total_amount"));
		list(summary, "mc_orderTimeLv").performItemClick(null, 0, 0);
		MemberConsumeReport day = open(summary, MemberConsumeReport.class);
		assertEquals(1, list(day, "mc_lv").getAdapter().getCount());
		list(day, "mc_lv").performItemClick(null, 0, 0);
		ConsumeDetail detail = open(day, ConsumeDetail.class);
		assertEquals("Ann", text(detail, "mc_MemberName"));
		ListView lines = (ListView) detail.findViewById(R.id.consume_detail_lv);
		assertEquals(1, lines.getAdapter().getCount());
		assertEquals("Tea", ((HashMap<?, ?>) lines.getAdapter().getItem(0)).get("sProductName"));
	}

	@Test
	public void memberPointsAreSummedPerDayAndOpenTheChange() {
		long[] ids = ReportShop.signIn();
		long ann = ReportShop.partner("Ann", "13900000001");
		// points the till added for a purchase and used for another
		LocalDatabase db = new LocalDatabase(RuntimeEnvironment.getApplication());
		long now = System.currentTimeMillis();
		for (Object[] p : new Object[][] { { 370001, 0, 30, 30, now - 60000 }, { 370002, 30, -10, 20, now } })
			db.database.execSQL("insert into T_BPARTNER_POINTSDOC (nShopID, nUserID, nBPartnerID, sBPartnerName, sBPartnerNumber, nChargeType, fOldPoint,"
					+ " fChangePoint, fNewPoint, nDateTime) values (?,?,?,'Ann','M001',?,?,?,?,?)", new Object[] { ids[0], ids[1], ann, p[0], p[1], p[2], p[3], p[4] });
		db.close();

		MemberPointSummaryReport summary = Robolectric.buildActivity(MemberPointSummaryReport.class).setup().get();
		ListView days = list(summary, "mp_orderTimeLv");
		assertEquals(1, days.getAdapter().getCount());
		assertEquals("20.00", text(summary, "mp_total_actual_points_change"));
		days.performItemClick(null, 0, 0);
		MemberPointReport day = open(summary, MemberPointReport.class);
		assertEquals(2, list(day, "mp_lv").getAdapter().getCount());
		list(day, "mp_lv").performItemClick(null, 0, 0);
		PointDetail detail = open(day, PointDetail.class);
		assertEquals("Ann", text(detail, "mc_MemberName"));
		assertEquals("-10.00", text(detail, "mp_points_change"));
	}
}
