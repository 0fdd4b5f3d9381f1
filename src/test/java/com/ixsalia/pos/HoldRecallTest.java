package com.ixsalia.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.ListView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.data.SaleDataHelper;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HoldRecallTest {
	@Test
	public void heldOrderIsListedAndRecalledWithItsItems() {
		Till.signIn();
		SaleDataHelper held = new SaleDataHelper(Till.app());
		held.holdOrder(CheckoutTest.order("XS-0101", "Tea", "2", "4.00", "8.00"));
		held.holdOrder(CheckoutTest.order("XS-0102", "Coffee", "1", "9.00", "9.00"));
		held.close();

		Till.Host till = new Till.Host();
		HoldingOrdersDialog recall = Till.build(new HoldingOrdersDialog(Till.screen(), R.style.pos_dialog), R.layout.pos_holding_order_selection);
		recall.setFilterValue("");
		recall.setCallback(till);
		recall.show();
		Till.idle();
		ListView orders = (ListView) recall.findViewById(R.id.lvPosHoldingOrders);
		assertEquals(2, orders.getAdapter().getCount());

		((EditText) recall.findViewById(R.id.etPosProductSearch)).setText("Tea");
		assertEquals(1, orders.getAdapter().getCount());
		orders.performItemClick(null, 0, 0);
		Till.idle();

		assertFalse(recall.isShowing());
		SettingsStore settings = new SettingsStore(Till.app());
		@SuppressWarnings("unchecked")
		ArrayList<HashMap<String, Object>> items = (ArrayList<HashMap<String, Object>>) settings.getObject(till.order);
		assertEquals("XS-0101", items.get(0).get("sOrderNo"));
		assertEquals("Tea", items.get(0).get("sProductName"));
	}
}
