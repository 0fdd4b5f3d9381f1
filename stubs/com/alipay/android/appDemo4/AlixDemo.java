// Stand-in for the Alipay client demo screen (not served by any registry): it answers unpaid and closes.
package com.alipay.android.appDemo4;

import android.app.Activity;
import android.os.Bundle;

public class AlixDemo extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
}
