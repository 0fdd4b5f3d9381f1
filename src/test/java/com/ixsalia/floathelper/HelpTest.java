package com.ixsalia.floathelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.help.helper;
import com.ixsalia.milestone.HelpDisplay;
import com.ixsalia.milestone.LocalDatabase;
import com.ixsalia.pos.printer.PosConfig;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The help page (on this machine's server) and the floating helper, whose circle menu opens the help list. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
	@Test
	public void helpPageLoadsFromTheServerAndOffersARetry() {
		helper help = Robolectric.buildActivity(helper.class).setup().get();
		WebView page = (WebView) help.findViewById(R.id.wv);
		String home = "http://" + PosConfig.DEFAULT_ADDRESS + "/help/";
		assertEquals(home, shadowOf(page).getLastLoadedUrl());
		((EditText) help.findViewById(R.id.EtUrl)).setText(PosConfig.DEFAULT_ADDRESS + "/help/orders.html");
		help.findViewById(R.id.BtnGo).performClick();
		assertEquals(home + "orders.html", shadowOf(page).getLastLoadedUrl());

		shadowOf(page).getWebViewClient().onReceivedError(page, -2, "", home + "orders.html");
		assertEquals(View.VISIBLE, help.findViewById(R.id.show_error).getVisibility());
		assertEquals(View.GONE, page.getVisibility());
		assertEquals(help.getString(R.string.help_no_page), ((TextView) help.findViewById(R.id.tvResult)).getText().toString());
		help.findViewById(R.id.btnHandler).performClick();
		assertEquals(View.VISIBLE, page.getVisibility());
		assertEquals(View.GONE, help.findViewById(R.id.show_error).getVisibility());
	}

	@Test
	public void floatingHelperOpensTheHelpList() {
		FloatApplication app = (FloatApplication) RuntimeEnvironment.getApplication();
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(app, "com.ixsalia.milestone.ixsalia");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(top));
		ShadowSettings.setCanDrawOverlays(true);
		app.showFloatWindow(Robolectric.buildActivity(Activity.class).setup().get());
		assertTrue(app.floatShowing);

		List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.windowManager)).getViews();
		windows.get(windows.size() - 1).performClick();
		assertTrue(app.isAdded);
		View menu = app.floatView;
		menu.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		menu.layout(0, 0, 480, 800);
		CircleLayout circle = (CircleLayout) menu.findViewById(R.id.main_circle_layout);
		assertEquals(app.getString(R.string.floathelper_help), ((TextView) menu.findViewById(R.id.main_selected_textView)).getText().toString());
		View help = circle.findViewById(R.id.help);
		float x = (help.getLeft() + help.getRight()) / 2f, y = (help.getTop() + help.getBottom()) / 2f;
		long now = SystemClock.uptimeMillis();
		circle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		circle.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		assertFalse(app.isAdded);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(HelpViewActivity.class.getName(), opened.getComponent().getClassName());

		LocalDatabase db = new LocalDatabase(app);
		db.database.execSQL("insert into T_HELP (_id, sQuestionTitle, nSortNo) values (7, 'How do I print a receipt?', 1)");
		db.close();
		HelpViewActivity list = Robolectric.buildActivity(HelpViewActivity.class, opened).setup().get();
		ListView questions = (ListView) list.findViewById(R.id.lv_help);
		assertEquals(1, questions.getAdapter().getCount());
		questions.performItemClick(null, 0, 0);
		Intent shown = shadowOf(list).getNextStartedActivity();
		assertEquals(HelpDisplay.class.getName(), shown.getComponent().getClassName());
		assertEquals(7, shown.getLongExtra("helpid", 0));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
