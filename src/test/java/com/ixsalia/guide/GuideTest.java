package com.ixsalia.guide;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.sales.Sales_new_quick_input;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first-run guide badges of a new owner hide none of a screen's buttons. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void noGuideBadgeHidesAButton() throws Exception {
		Sales_new_quick_input sale = App.open(App.mainMenu(App.signIn()), Sales_new_quick_input.class);
		assertEquals(View.VISIBLE, sale.findViewById(R.id.ui_titlebar_help_btn).getVisibility());
		assertEquals(View.VISIBLE, sale.findViewById(R.id.ui_titlebar_back_btn).getVisibility());
	}
}
