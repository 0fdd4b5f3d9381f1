package com.ixsalia.feature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The feature introduction: its dots follow the pages, and its start button opens the login. */
@RunWith(RobolectricTestRunner.class)
public class FeatureIntroductionTest {
	@Test
	public void pagesEndInTheLogin() {
		FeatureIntroduction intro = Robolectric.buildActivity(FeatureIntroduction.class).setup().get();
		ViewGroup dots = (ViewGroup) intro.findViewById(R.id.llayout);
		assertFalse(dots.getChildAt(0).isEnabled());
		dots.getChildAt(2).performClick();
		assertTrue(dots.getChildAt(0).isEnabled());
		assertFalse(dots.getChildAt(2).isEnabled());
		((FeatureIntroductionScrollLayout) intro.findViewById(R.id.ScrollLayout)).scrollToPage(1);
		assertFalse(dots.getChildAt(1).isEnabled());
		assertTrue(dots.getChildAt(2).isEnabled());

		intro.findViewById(R.id.guide_startBtn).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
		assertTrue(intro.isFinishing());
	}
}
