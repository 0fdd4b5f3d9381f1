package com.ixsalia.util;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.ixsalia.autoprint.R;
import com.ixsalia.purchases.Purchases;
import com.ixsalia.purchases.Purchases_new;
import com.ixsalia.sales.Shop;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;
import com.ixsalia.testutil.StandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Scanning on the purchase screen: the scanner reads the picture given in place of the camera. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanBarcodeTest {

	@After
	public void serverDown() {
		StandInServer.stop();
	}

	@Test
	public void scannedBarcodeFillsTheItemBarcode() throws Exception {
		Activity orders = App.open(App.mainMenu(App.signIn()), Purchases.class);
		orders.findViewById(R.id.purchases_NewBtn).performClick();
		Purchases_new purchase = App.next(orders);
		StandIn.text(purchase, R.id.purchases_new_OrderNoValue, "CG-1");
		purchase.findViewById(R.id.purchases_new_ItemBtn).performClick(); // the line list, where Scan sits
		purchase.findViewById(R.id.purchases_new_scan).performClick();
		Shop.scan(purchase, "6901234567892");
		assertEquals("6901234567892", StandIn.text(purchase, R.id.purchases_new_barcodeValue));
	}
}
