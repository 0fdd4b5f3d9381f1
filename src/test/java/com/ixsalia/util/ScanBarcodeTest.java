package com.ixsalia.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.ixsalia.autoprint.R;
import com.ixsalia.purchases.Purchases;
import com.ixsalia.purchases.Purchases_new;
import com.ixsalia.server.StandInServer;
import com.ixsalia.testutil.App;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Scanning on the purchase screen: the scanner reads the picture given in place of the camera. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanBarcodeTest {

	@After
	public void serverDown() {
		StandInServer.stop();
	}

	/** Clicks scan on a new purchase order, lets the scanner read what is in scan.png, and hands its result back. */
	private String scan(Bitmap picture) throws Exception {
		Activity orders = App.open(App.mainMenu(App.signIn()), Purchases.class);
		orders.findViewById(R.id.purchases_NewBtn).performClick();
		Purchases_new purchase = App.next(orders);
		purchase.findViewById(R.id.purchases_new_scan).performClick();
		Intent request = shadowOf(purchase).getNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity.class.getName(), request.getComponent().getClassName());

		FileOutputStream out = new FileOutputStream(new File(purchase.getExternalFilesDir(null), CaptureActivity.IMAGE_FILE));
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ShadowActivity scanner = shadowOf(Robolectric.buildActivity(CaptureActivity.class, request).setup().get());
		shadowOf(purchase).receiveResult(request, scanner.getResultCode(), scanner.getResultIntent());
		return ((EditText) purchase.findViewById(R.id.purchases_new_barcodeValue)).getText().toString();
	}

	@Test
	public void scannedBarcodeFillsTheItemBarcode() throws Exception {
		BitMatrix bars = new MultiFormatWriter().encode("6901234567892", BarcodeFormat.EAN_13, 400, 160);
		Bitmap picture = Bitmap.createBitmap(bars.getWidth(), bars.getHeight(), Bitmap.Config.ARGB_8888);
		for (int y = 0; y < bars.getHeight(); y++) {
			for (int x = 0; x < bars.getWidth(); x++) {
				picture.setPixel(x, y, bars.get(x, y) ? Color.BLACK : Color.WHITE);
			}
		}
		assertEquals("6901234567892", scan(picture));
	}

	@Test
	public void pictureWithoutBarcodeLeavesTheFieldEmpty() throws Exception {
		Bitmap blank = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		blank.eraseColor(Color.WHITE);
		assertEquals("", scan(blank));
	}
}
