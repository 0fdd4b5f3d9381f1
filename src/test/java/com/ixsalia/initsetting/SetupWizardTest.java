package com.ixsalia.initsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LoginActivity;
import com.ixsalia.milestone.StartScreen;
import com.ixsalia.util.SettingsStore;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SetupWizardTest {
	private static Fragment shown(InitSettingActivity wizard) {
		shadowOf(Looper.getMainLooper()).idle();
		return wizard.getSupportFragmentManager().findFragmentById(R.id.center_frame);
	}

	@Test
	public void theWizardGoesThroughItsPagesToTheLogin() throws Exception {
		InitSettingActivity wizard = Robolectric.buildActivity(InitSettingActivity.class).setup().get();
		assertTrue(shown(wizard) instanceof PosChannelInformation);
		((EditText) wizard.findViewById(R.id.etPosSalesName)).setText(" Wang ");
		((EditText) wizard.findViewById(R.id.etPosSalesTelephone)).setText("13800000000");

		Fragment page = null;
		for (int step = 2; step <= 6 && !(page instanceof InitSettingPage6); step++) {
			wizard.helpButton.performClick();
			page = shown(wizard);
		}
		assertTrue(page instanceof InitSettingPage6);
		SettingsStore store = new SettingsStore(wizard);
		assertEquals("Wang", store.getSalesmanName());
		assertEquals("13800000000", store.getTelephone());

		// one page back and forward again
		wizard.backButton.performClick();
		assertTrue(!(shown(wizard) instanceof InitSettingPage6));
		wizard.helpButton.performClick();
		page = shown(wizard);

		page.getView().findViewById(R.id.beginUse).performClick();
		assertTrue(wizard.isFinishing());
		Intent start = shadowOf(wizard).getNextStartedActivity();
		assertEquals(StartScreen.class.getName(), start.getComponent().getClassName());

		// the start screen makes the database and hands over to the login
		Activity splash = Robolectric.buildActivity(StartScreen.class, start).setup().get();
		Intent next = null;
		for (int i = 0; i < 200 && next == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aRegisteredUserGoesStraightToTheLogin() {
		new SettingsStore(RuntimeEnvironment.getApplication()).setUserId("1");
		InitSettingActivity wizard = Robolectric.buildActivity(InitSettingActivity.class).setup().get();
		assertTrue(wizard.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
	}
}
