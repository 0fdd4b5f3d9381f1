package com.ixsalia.initsetting;

import static org.junit.Assert.assertEquals;

import com.ixsalia.milestone.LoginActivity;
import com.ixsalia.testutil.App;
import com.ixsalia.util.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
