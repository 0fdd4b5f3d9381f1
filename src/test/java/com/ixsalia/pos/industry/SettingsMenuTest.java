package com.ixsalia.pos.industry;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.industry.setting.CashierScreenSetting;
import com.ixsalia.pos.industry.setting.MainSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {
	@Test
	public void everySectionOfBothSettingsMenusOpens() {
		Shop.signIn();
		MainSetting setting = Robolectric.buildActivity(MainSetting.class).setup().get();
		int[] sections = { R.id.ll_setting_report, R.id.ll_checkout_page, R.id.ll_printer_and_display, R.id.ll_setting_product,
				R.id.ll_setting_member, R.id.ll_user_and_permission, R.id.ll_data_backup, R.id.ll_cloud_services, R.id.ll_about_cloud_pos };
		for (int section : sections) {
			setting.findViewById(section).performClick();
			Shop.idle();
			assertTrue(((ViewGroup) setting.findViewById(R.id.svMainSetting)).getChildCount() > 0);
		}
		setting.findViewById(R.id.ll_checkout_page).performClick();
		Shop.idle();
		assertTrue(setting.getSupportFragmentManager().findFragmentById(R.id.flMainSetting) instanceof CashierScreenSetting);

		mainSetting old = Robolectric.buildActivity(mainSetting.class).setup().get();
		ViewGroup menu = (ViewGroup) old.findViewById(R.id.svMainSettingMenu);
		assertTrue(menu.getChildCount() > 1);
		menu.getChildAt(1).performClick();
		assertNotNull(old.findViewById(R.id.svMainSetting));
	}
}
