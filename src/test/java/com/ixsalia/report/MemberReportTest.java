package com.ixsalia.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.data.BPartnerChargeDoc;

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
		assertEquals("100.00", text(summary, "mc_summary_total_amount"));
		assertEquals("20.00", text(summary, "mc_total_increment_amount_titlebar"));
		list(summary, "mc_orderTimeLv").performItemClick(null, 0, 0);
		MemberChargeReport day = open(summary, MemberChargeReport.class);
		assertEquals("1", text(day, "mc_summary_charge_log_txt"));
		list(day, "mc_lv").performItemClick(null, 0, 0);
		ChargeDetail detail = open(day, ChargeDetail.class);
		assertEquals("Ann", text(detail, "mc_MemberName"));
	}
}
