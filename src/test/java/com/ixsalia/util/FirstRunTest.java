package com.ixsalia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ixsalia.autoprint.R;
import com.ixsalia.initsetting.InitSettingActivity;
import com.ixsalia.milestone.LoginActivity;
import com.ixsalia.pos.PosChannelInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {
	@Test
	public void salesmanSavedOnTheFirstRunLeadsIntoTheSetupWizard() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(PosChannelInformation.class.getName(), next.getComponent().getClassName());

		Activity channel = Robolectric.buildActivity(PosChannelInformation.class, next).setup().get();
		((EditText) channel.findViewById(R.id.etPosSalesName)).setText("Wang");
		((EditText) channel.findViewById(R.id.etPosSalesTelephone)).setText("13800000000");
		channel.findViewById(R.id.btnPostSave).performClick();
		next = shadowOf(channel).getNextStartedActivity();
		assertEquals(InitSettingActivity.class.getName(), next.getComponent().getClassName());

		// the salesman is not the shop's user: the wizard pages still have to be gone through
		InitSettingActivity wizard = Robolectric.buildActivity(InitSettingActivity.class, next).setup().get();
		assertFalse(wizard.isFinishing());
		assertEquals(null, shadowOf(wizard).getNextStartedActivity());
	}

	@Test
	public void aRegisteredShopUserSkipsTheWizard() {
		new SettingsStore(RuntimeEnvironment.getApplication()).setUserId("1");
		InitSettingActivity wizard = Robolectric.buildActivity(InitSettingActivity.class).setup().get();
		assertTrue(wizard.isFinishing());
		assertEquals(LoginActivity.class.getName(), shadowOf(wizard).getNextStartedActivity().getComponent().getClassName());
	}
}
