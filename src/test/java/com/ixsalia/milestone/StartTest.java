package com.ixsalia.milestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.ixsalia.db.DatabaseOpener;
import com.ixsalia.pos.PosChannelInformation;
import com.ixsalia.testutil.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherShowsTheSplashThenLogin() throws Exception {
		// the manifest's launcher (StartScreen) makes the database, then opens the login screen
		LoginActivity login = App.launch();
		assertTrue(DatabaseOpener.getDatabaseFile(login).exists());
		// a fresh install has nothing set up yet: login hands over to the first-run screens
		assertEquals(PosChannelInformation.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}
}
