package com.ixsalia.sales;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.client.android.CaptureActivity;
import com.google.zxing.common.BitMatrix;
import com.ixsalia.autoprint.R;
import com.ixsalia.purchases.Purchases_create;
import com.ixsalia.testutil.SalesFixture;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** A purchase entered by scanning the product's barcode: saved at the buy price, its stock moved in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PurchaseEntryTest {
	@Test
	public void scannedPurchaseMovesStockIn() throws Exception {
		SalesFixture shop = new SalesFixture("1205");
		long cola = shop.product("Cola", 3.5, 2, "6901234567892", 10);

		Purchases_create purchase = Robolectric.buildActivity(Purchases_create.class).setup().get();
		String orderNo = ((TextView) purchase.findViewById(R.id.sales_new_orderNoTxw)).getText().toString();
		purchase.findViewById(R.id.sales_new_AddItemLayout).performClick();
		purchase.findViewById(R.id.sales_new_scan).performClick();
		Intent scan = shadowOf(purchase).getNextStartedActivityForResult().intent;
		BitMatrix bars = new MultiFormatWriter().encode("6901234567892", BarcodeFormat.EAN_13, 400, 160);
		Bitmap picture = Bitmap.createBitmap(bars.getWidth(), bars.getHeight(), Bitmap.Config.ARGB_8888);
		for (int y = 0; y < bars.getHeight(); y++)
			for (int x = 0; x < bars.getWidth(); x++)
				picture.setPixel(x, y, bars.get(x, y) ? Color.BLACK : Color.WHITE);
		FileOutputStream out = new FileOutputStream(new File(purchase.getExternalFilesDir(null), CaptureActivity.IMAGE_FILE));
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		ShadowActivity scanner = shadowOf(Robolectric.buildActivity(CaptureActivity.class, scan).setup().get());
		shadowOf(purchase).receiveResult(scan, scanner.getResultCode(), scanner.getResultIntent());
		assertEquals("Cola", ((TextView) purchase.findViewById(R.id.sales_new_productTxw)).getText().toString());

		((EditText) purchase.findViewById(R.id.sales_new_qtyValue)).setText("5");
		assertEquals(2, Double.parseDouble(((EditText) purchase.findViewById(R.id.sales_new_netPriceValue)).getText().toString()), 0);
		purchase.findViewById(R.id.ui_titlebar_help_btn2).performClick();
		purchase.findViewById(R.id.ui_titlebar_help_btn).performClick();

		assertEquals(5, shop.number("select nProductQty from T_PRODUCTDOC where nProductTransacType=100002 and sOrderNo='" + orderNo + "'"), 0);
		assertEquals(15, shop.stock(cola, shop.warehouse), 0);
	}
}
