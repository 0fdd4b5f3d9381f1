package com.ixsalia.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.industry.Shop;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HoldRecallTest {
	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void heldOrdersAreListedFoundAndRecalledWithTheirLines() throws Exception {
		Activity till = App.signIn();
		Shop.product(till, "Tea", "4");
		Shop.product(till, "Coffee", "9");
		Shop.tap(till, 0);
		till.findViewById(R.id.btnPosHold).performClick();
		Shop.tap(till, 1);
		till.findViewById(R.id.btnPosHold).performClick();
		assertEquals("0.00", Shop.total(till));

		// the hold button of an empty order lists the held ones
		till.findViewById(R.id.btnPosHold).performClick();
		App.idle();
		Dialog recall = ShadowDialog.getLatestDialog();
		ListView held = (ListView) recall.findViewById(R.id.lvPosHoldingOrders);
		assertEquals(2, held.getAdapter().getCount());
		((EditText) recall.findViewById(R.id.etPosProductSearch)).setText("Coffee");
		assertEquals(1, held.getAdapter().getCount());
		held.performItemClick(null, 0, 0);
		App.idle();

		assertFalse(recall.isShowing());
		assertEquals("9.00", Shop.total(till));
	}
}
