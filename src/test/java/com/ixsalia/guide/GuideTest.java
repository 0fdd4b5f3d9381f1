package com.ixsalia.guide;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.ixsalia;
import com.ixsalia.sales.Sales_new_quick_input;
import com.ixsalia.testutil.SalesFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The first-run guides: the guide badges are stopped in this program, and the main menu's starter guide walks its steps. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
	@Test
	public void starterGuideWalksItsStepsAndNoBadgeHidesAButton() {
		SalesFixture shop = new SalesFixture("1239");
		Sales_new_quick_input sale = Robolectric.buildActivity(Sales_new_quick_input.class).setup().get();
		assertEquals(View.VISIBLE, sale.findViewById(R.id.ui_titlebar_help_btn).getVisibility());
		assertEquals(View.VISIBLE, sale.findViewById(R.id.ui_titlebar_back_btn).getVisibility());

		shop.context.getSharedPreferences("settings", 0).edit().putBoolean("cf_isEnable_1", false).commit();
		ixsalia menu = Robolectric.buildActivity(ixsalia.class).setup().get();
		AlertDialog guide = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(menu.getString(R.string.new_starter_guide_title), shadowOf(guide).getTitle().toString());
		guide.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(menu.getString(R.string.cf_introStep_1_title), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertEquals(menu.getString(R.string.cf_introStep_1),
				menu.getSharedPreferences("com.ixsalia.milestone_preferences", 0).getString("cf_introStep", ""));
	}
}
