package com.ixsalia.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.industry.Shop;
import com.ixsalia.pos.industry.setting.MainSetting;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsAfterRestartTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void decimalPlacesChosenInTheSettingsAreShownAtTheTillAfterARestart() throws Exception {
		Activity till = App.signIn();
		Shop.product(till, "Beef noodles", "12.5");
		MainSetting settings = App.settings(till);
		settings.findViewById(R.id.ll_checkout_page).performClick();
		App.idle();
		settings.findViewById(R.id.llNumberOfDecimals).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0); // "1"
		assertEquals("1", ((TextView) settings.findViewById(R.id.tvNumberOfDecimals)).getText().toString());

		// the program starts again: its application reads the settings, then the launcher signs in
		RuntimeEnvironment.getApplication().onCreate();
		Activity again = App.logIn(App.PHONE, App.PASSWORD);
		Shop.tap(again, 0);
		assertEquals("12.5", Shop.total(again));
	}
}
