package com.ixsalia.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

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
		till.findViewById(R.id.btnPosPlus).performClick();
		till.findViewById(R.id.btnPosPlus).performClick();
		((GridView) till.findViewById(R.id.gvProducts)).performItemClick(null, 0, 0); // Shop.tap's refresh would clear the order
		till.findViewById(R.id.btnPosPlus).performClick();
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
		View line = held.getAdapter().getView(0, null, held);
		assertEquals("5.00", ((TextView) line.findViewById(R.id.pos_product_number)).getText().toString());
		assertEquals(View.GONE, line.findViewById(R.id.pos_id).getVisibility());
		held.performItemClick(null, 0, 0);
		App.idle();

		assertFalse(recall.isShowing());
		assertEquals("35.00", Shop.total(till));
	}
}
