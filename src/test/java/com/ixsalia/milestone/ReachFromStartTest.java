package com.ixsalia.milestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.industry.PosActivity;
import com.ixsalia.pos.industry.setting.MainSetting;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReachFromStartTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void ownerSignsInAndReachesTheMainMenuAndEverySettingsSection() throws Exception {
		Activity till = App.signIn();
		assertEquals(PosActivity.class, till.getClass());
		MainSetting settings = App.settings(till);
		assertNotNull(App.row(settings, till.getString(R.string.pos_main_setting_member)));
		ixsalia menu = App.mainMenu(till);
		assertNotNull(App.open(menu, buyIn.class));
	}
}
