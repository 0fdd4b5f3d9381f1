package com.ixsalia.milestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ixsalia.db.DatabaseOpener;
import com.ixsalia.pos.PosChannelInformation;
import com.ixsalia.testutil.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherShowsTheSplashThenLogin() throws Exception {
		assertFalse(DatabaseOpener.getDatabaseFile(RuntimeEnvironment.getApplication()).exists());
		// the manifest's launcher (StartScreen) makes the database with its seed rows, then opens the login screen
		LoginActivity login = App.launch();
		assertTrue(DatabaseOpener.getDatabaseFile(login).exists());
		assertTrue(Integer.parseInt(App.query("select count(*) from T_WINDOW")) > 0);
		// the three roles' window permissions that a new shop copies
		assertEquals("3", App.query("select count(distinct nUserRole) from T_WINDOW_ACCESS where nShopID=0"));
		// a fresh install has nothing set up yet: login hands over to the first-run screens
		assertEquals(PosChannelInformation.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}
}
