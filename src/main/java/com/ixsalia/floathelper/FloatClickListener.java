/*
 * Handles a tap on the floating button by building and showing the circle menu overlay. When no
 * overlay is attached, it inflates float_help, starts a zoom-in on its background group and adds
 * it with the application's layout params. It sets isAdded and then wires the menu's cancel,
 * dismiss, item-click and selection listeners and the background's click and key listeners. Every
 * one of those listeners gets this object as owner and reaches the shared application, window
 * manager and floatView through it.
 */
package com.ixsalia.floathelper;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.List;

import com.ixsalia.autoprint.R;
import com.ixsalia.milestone.wxapi.WXEntryActivity;

class FloatClickListener implements View.OnClickListener {

	int	count;
	final FloatApplication app;
	
	FloatClickListener (FloatApplication context) {
		app = context;
		count = 0;		
	}
	@Override
	public void onClick(View v) {
		// A tap while the overlay is attached does nothing. isAdded is cleared by whichever
		// handler removes the view.
		if (!app.isAdded) {
			// 根据isAdded设置的标志位，决定是否显示
			ActivityManager manager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks( 1);
			String className = tasks.isEmpty() ? "" : tasks.get(0).topActivity.getClassName();
			Log.e("FloatApplication", "current class is"+className);
			// When the share screen is on top, the tap finishes that screen and returns without
			// showing the menu.
			if (className.equals("com.ixsalia.milestone.wxapi.WXEntryActivity")) {
				WXEntryActivity.activeInstance.finish();
				return ;
			}

			app.floatView= View.inflate(app.getApplicationContext(),
						         R.layout.float_help, null);
			View background = app.floatView.findViewById(R.id.group);
			ViewAnimations.zoomIn(background);
			WindowManager.LayoutParams params = app.createLayoutParams();
			app.windowManager.addView(app.floatView, params);
			// Set right after addView, so that the item handlers know the view must be removed
			// before the next menu is added.
			app.isAdded = true;
			final CircleLayout circleMenu = (CircleLayout) app.floatView.findViewById(R.id.main_circle_layout);
			circleMenu.setOnCancelListener(new CircleCancelListener(this));
			circleMenu.setOnDismissListener(new CircleDismissListener(this));
			final TextView selectedTextView = (TextView) app.floatView.findViewById(R.id.main_selected_textView);
			// The caption starts with the selected item's name, and later selections update it
			// through CircleSelectionTextListener.
			selectedTextView.setText(((CircleImageView) circleMenu.getSelectedItem()).getName());

			View brand = circleMenu.findViewById(R.id.weixin);

			circleMenu.setOnItemClickListener(new CircleMenuItemListener(this,background));

			circleMenu.setOnItemSelectedListener(new CircleSelectionTextListener(this,selectedTextView));
			//点击背景取消
			background.setOnClickListener(new FloatBackgroundClickListener(this));
			background.setOnKeyListener(new FloatKeyListener(this));
			
		}

	}

}
