package com.ixsalia.milestone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.ixsalia.db.DatabaseOpener;
import com.ixsalia.pos.PosChannelInformation;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherShowsTheSplashThenLogin() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
		assertEquals(StartScreen.class.getName(), launcher.activityInfo.name);

		Activity splash = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch)
				.setup().get();
		Intent next = null;
		// the database is made on a worker thread; the splash then stays up for minDisplayMs
		for (int i = 0; i < 200 && next == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertTrue(DatabaseOpener.getDatabaseFile(app).exists());

		// a fresh install has nothing set up yet: login hands over to the first-run screens
		Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		assertEquals(PosChannelInformation.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}
}
