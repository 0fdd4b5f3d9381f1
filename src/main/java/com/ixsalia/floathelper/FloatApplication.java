package com.ixsalia.floathelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixsalia.autoprint.R;
import com.ixsalia.crash.model.CrashApplication;

/**
 * The program's Application. It keeps the floating help button over the screens: dragged along
 * the screen (its place kept in FloatPrefs) and, when tapped, opening the circle menu
 * (FloatClickListener). Overlays need the "draw over other apps" permission; without it no button
 * is shown.
 */
public class FloatApplication extends CrashApplication {
	/** The circle menu (floatView) is on screen. */
	boolean isAdded;
	/** The floating button is on screen. */
	public boolean floatShowing;
	View floatView;
	WindowManager windowManager;
	/** Service number the menu calls; none is configured. */
	String phoneNumber;
	Context context;
	private ImageView floatButton;
	private WindowManager.LayoutParams buttonParams;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
	}

	private static int overlayType() {
		return Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
				: WindowManager.LayoutParams.TYPE_PHONE;
	}

	/** Full-screen overlay for the circle menu. */
	WindowManager.LayoutParams createLayoutParams() {
		return new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT, overlayType(), 0, PixelFormat.TRANSLUCENT);
	}

	public void showFloatWindow(Activity activity) {
		if (floatShowing || (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(this))) {
			return;
		}
		final FloatPrefs prefs = new FloatPrefs(this);
		final int screenWidth = getResources().getDisplayMetrics().widthPixels;
		floatButton = new ImageView(this);
		floatButton.setImageResource(R.drawable.help128);
		buttonParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT, overlayType(),
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		buttonParams.gravity = Gravity.LEFT | Gravity.TOP;
		buttonParams.x = prefs.isRight() ? screenWidth : (int) prefs.getFloatX();
		buttonParams.y = (int) prefs.getFloatY();
		floatButton.setOnClickListener(new FloatClickListener(this));
		floatButton.setOnTouchListener(new View.OnTouchListener() {
			float downX, downY;
			int startX, startY;

			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = event.getRawX();
					downY = event.getRawY();
					startX = buttonParams.x;
					startY = buttonParams.y;
					return true;
				case MotionEvent.ACTION_MOVE:
					buttonParams.x = startX + (int) (event.getRawX() - downX);
					buttonParams.y = startY + (int) (event.getRawY() - downY);
					windowManager.updateViewLayout(v, buttonParams);
					return true;
				case MotionEvent.ACTION_UP:
					// a touch that hardly moved is a tap
					if (Math.abs(event.getRawX() - downX) < 10 && Math.abs(event.getRawY() - downY) < 10) {
						v.performClick();
					}
					prefs.setFloatX(buttonParams.x);
					prefs.setFloatY(buttonParams.y);
					prefs.setRight(buttonParams.x > screenWidth / 2);
					return true;
				}
				return false;
			}
		});
		windowManager.addView(floatButton, buttonParams);
		floatShowing = true;
	}

	public void removeFloatWindow() {
		closeFloatView();
		if (floatShowing) {
			windowManager.removeView(floatButton);
			floatShowing = false;
		}
	}

	/** Folds the circle menu back into the button. */
	public void collapseFloatWindow() {
		closeFloatView();
	}

	void closeFloatView() {
		if (isAdded) {
			windowManager.removeView(floatView);
			isAdded = false;
		}
	}

	void onWeixinUnavailable() {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setView(View.inflate(this, R.layout.float_help_weixin_help, null))
				.setPositiveButton(R.string.service_platform_dialog_bt_ok, new DialogDismissListener(this)).create();
		dialog.getWindow().setType(overlayType());
		dialog.show();
	}
}
