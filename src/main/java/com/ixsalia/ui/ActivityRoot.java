/*
 * Base activity that forces landscape orientation on creation, hides the soft keyboard before
 * finishing, and hands out one SettingsStore kept on the CrashApplication object. The app's
 * application class must be CrashApplication for getHelper to work.
 */
package com.ixsalia.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ixsalia.crash.model.CrashApplication;
import com.ixsalia.util.MessageUtil;
import com.ixsalia.util.SettingsStore;

public abstract class ActivityRoot extends Activity {
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		applyOrientation();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void finish() {
		MessageUtil.hideKeyboardFromActivity(this);
		super.finish();
	}

	public void applyOrientation() {
		// Sensor landscape lets the screen turn between both landscape directions; older APIs fall
		// back to the single fixed landscape.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			//api>=9   //屏幕方向：传感器横屏
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		else {
			//api<9
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}
	
	// Lazily creates the settings store shared through the application object.
	public SettingsStore getHelper() {
		if (((CrashApplication) getApplication()).settingsStore == null) {
			((CrashApplication) getApplication()).settingsStore = new SettingsStore(this);
		}
		return ((CrashApplication) getApplication()).settingsStore;
	}
}
