package com.ixsalia.pos.industry;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.pos.industry.setting.CashierScreenSetting;
import com.ixsalia.pos.industry.setting.MainSetting;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void everySectionOfBothSettingsMenusOpens() throws Exception {
		Activity till = App.signIn();
		MainSetting setting = App.settings(till);
		int[] sections = { R.id.ll_setting_report, R.id.ll_checkout_page, R.id.ll_printer_and_display, R.id.ll_setting_product,
				R.id.ll_setting_member, R.id.ll_user_and_permission, R.id.ll_data_backup, R.id.ll_cloud_services, R.id.ll_about_cloud_pos };
		for (int section : sections) {
			setting.findViewById(section).performClick();
			App.idle();
			assertTrue(((ViewGroup) setting.findViewById(R.id.svMainSetting)).getChildCount() > 0);
		}
		setting.findViewById(R.id.ll_checkout_page).performClick();
		App.idle();
		assertTrue(setting.getSupportFragmentManager().findFragmentById(R.id.flMainSetting) instanceof CashierScreenSetting);
		assertNotNull(App.row(setting, till.getString(R.string.mainmenu_stores_business_model_setting)));

		// the main menu's settings button opens the older settings menu
		ixsalia menu = App.mainMenu(till);
		menu.findViewById(R.id.thirdRowRectangle).performClick();
		Activity old = App.next(menu, mainSetting.class);
		ViewGroup sectionsOfOld = (ViewGroup) old.findViewById(R.id.svMainSettingMenu);
		assertTrue(sectionsOfOld.getChildCount() > 1);
		sectionsOfOld.getChildAt(1).performClick();
		assertNotNull(old.findViewById(R.id.svMainSetting));
	}
}
