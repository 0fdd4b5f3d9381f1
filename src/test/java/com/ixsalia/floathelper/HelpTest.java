package com.ixsalia.floathelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The floating helper that the main menu shows: its circle menu opens the help list. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void floatingHelperOfTheMainMenuOpensTheHelpList() throws Exception {
		Activity till = App.signIn();
		FloatApplication app = (FloatApplication) RuntimeEnvironment.getApplication();
		// the device lets the program draw over other screens, and the main menu is in front
		ShadowSettings.setCanDrawOverlays(true);
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(app, ixsalia.class.getName());
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(top));
		App.mainMenu(till);
		assertTrue(app.floatShowing);

		View menu = openCircleMenu(app);
		assertEquals(app.getString(R.string.floathelper_help), ((TextView) menu.findViewById(R.id.main_selected_textView)).getText().toString());
		tapHelp(menu);
		assertFalse(app.isAdded);
		assertEquals(HelpViewActivity.class, App.build(shadowOf(app).getNextStartedActivity()).getClass());
	}

	@Test
	public void floatingHelperOpensTheHelpListWhenNoTaskOfTheProgramRuns() throws Exception {
		Activity till = App.signIn();
		FloatApplication app = (FloatApplication) RuntimeEnvironment.getApplication();
		// another program is in front: the device lists no running task of this one
		ShadowSettings.setCanDrawOverlays(true);
		App.mainMenu(till);
		tapHelp(openCircleMenu(app));
		assertEquals(HelpViewActivity.class, App.build(shadowOf(app).getNextStartedActivity()).getClass());
	}

	/** Clicks the floating button, among the windows of the screen's dialogs, and lays out the circle menu it shows. */
	private static View openCircleMenu(FloatApplication app) {
		for (View window : ((ShadowWindowManagerImpl) Shadow.extract(app.windowManager)).getViews())
			if (window instanceof ImageView)
				window.performClick();
		assertTrue(app.isAdded);
		View menu = app.floatView;
		menu.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		menu.layout(0, 0, 480, 800);
		return menu;
	}

	/** Touches the circle menu's help item. */
	private static void tapHelp(View menu) {
		View circle = menu.findViewById(R.id.main_circle_layout);
		View help = circle.findViewById(R.id.help);
		float x = (help.getLeft() + help.getRight()) / 2f, y = (help.getTop() + help.getBottom()) / 2f;
		long now = SystemClock.uptimeMillis();
		circle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		circle.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}
}
