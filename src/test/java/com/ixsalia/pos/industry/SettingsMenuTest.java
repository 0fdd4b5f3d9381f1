package com.ixsalia.pos.industry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.print.TcpPrinter;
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
	public void mainMenusSettingsButtonOpensTheOlderSettingsMenu() throws Exception {
		ixsalia menu = App.mainMenu(App.signIn());
		menu.findViewById(R.id.thirdRowRectangle).performClick();
		Activity old = App.next(menu, mainSetting.class);
		ViewGroup sectionsOfOld = (ViewGroup) old.findViewById(R.id.svMainSettingMenu);
		assertTrue(sectionsOfOld.getChildCount() > 1);
		// under the menu's title, its All entry shows every section
		assertEquals(old.getString(R.string.pos_main_setting_all_category_title) + " ", TcpPrinter.shown(sectionsOfOld.getChildAt(1)));
		sectionsOfOld.getChildAt(1).performClick();
		assertNotNull(old.findViewById(R.id.svMainSetting));
	}
}
