package com.ixsalia.initsetting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.ActivityThread;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LoginActivity;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;
import com.ixsalia.util.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetupWizardTest {
	@Test
	public void firstRunScreensKeepTheSalesmanThroughTheWizardToTheLogin() throws Exception {
		// the salesman typed on the first screen ("Wang", 13800000000), then every wizard page, then the login screen
		LoginActivity login = App.firstRun();
		SettingsStore store = new SettingsStore(login);
		assertEquals("Wang", store.getSalesmanName());
		assertEquals("13800000000", store.getTelephone());
		store.close();
	}

	/** The wizard after the first screen of a fresh install, moved on this many pages with its next button. */
	private static InitSettingActivity wizard(int pages) throws Exception {
		Activity channel = App.next(App.launch());
		StandIn.text(channel, R.id.etPosSalesName, "Wang");
		StandIn.text(channel, R.id.etPosSalesTelephone, "13800000000");
		channel.findViewById(R.id.btnPostSave).performClick();
		InitSettingActivity wizard = App.next(channel);
		for (int i = 0; i < pages; i++) {
			wizard.findViewById(R.id.ui_titlebar_help_btn).performClick();
			App.idle();
		}
		return wizard;
	}

	@Test
	public void theWizardIsMadeAgainAfterARotationOnItsKitchenPrinterPage() throws Exception {
		InitSettingActivity wizard = wizard(2);
		Bundle state = new Bundle();
		((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().callActivityOnSaveInstanceState(wizard, state);
		Robolectric.buildActivity(InitSettingActivity.class, wizard.getIntent()).setup(state);
	}

	@Test
	public void theBackKeyOnTheLastPageBringsTheNextButtonBack() throws Exception {
		InitSettingActivity wizard = wizard(5); // the last page, where the next button is hidden
		assertEquals(View.GONE, wizard.findViewById(R.id.ui_titlebar_help_btn).getVisibility());
		wizard.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.VISIBLE, wizard.findViewById(R.id.ui_titlebar_help_btn).getVisibility());
	}
}
