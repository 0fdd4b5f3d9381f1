// Stand-in for zxing's camera scanner (the camera is a device): decodes the barcode in a picture given in its place.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reads the picture named by the intent extra "SCAN_IMAGE" (a file path), or else the file
 * "scan.png" in the app's external files folder, and decodes it with zxing core. A code found is
 * stored in the "settings" preferences under "sBarcode" and returned as RESULT_OK with the
 * extras "SCAN_RESULT" and "SCAN_RESULT_FORMAT"; otherwise the result is RESULT_CANCELED.
 */
public class CaptureActivity extends Activity {
	public static final String EXTRA_IMAGE = "SCAN_IMAGE";
	public static final String IMAGE_FILE = "scan.png";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getStringExtra(EXTRA_IMAGE);
		if (path == null) {
			path = new File(getExternalFilesDir(null), IMAGE_FILE).getPath();
		}
		Bitmap picture = null;
		try {
			InputStream in = new FileInputStream(path);
			picture = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Result result = picture == null ? null : decode(picture);
		if (result == null) {
			setResult(RESULT_CANCELED);
		} else {
			getSharedPreferences("settings", 0).edit().putString("sBarcode", result.getText()).commit();
			Intent data = new Intent();
			data.putExtra("SCAN_RESULT", result.getText());
			data.putExtra("SCAN_RESULT_FORMAT", result.getBarcodeFormat().toString());
			setResult(RESULT_OK, data);
		}
		finish();
	}

	static Result decode(Bitmap picture) {
		int width = picture.getWidth(), height = picture.getHeight();
		int[] pixels = new int[width * height];
		picture.getPixels(pixels, 0, width, 0, 0, width, height);
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
		} catch (NotFoundException e) {
			return null;
		}
	}
}
