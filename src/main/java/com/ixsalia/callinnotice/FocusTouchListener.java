/*
 * Changes the chooser overlay's window flags during a touch: on press the flags become just
 * FLAG_ALT_FOCUSABLE_IM so the window can take focus, and on release just FLAG_NOT_FOCUSABLE, each
 * applied with updateViewLayout.
 */
package com.ixsalia.callinnotice;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class FocusTouchListener implements View.OnTouchListener {
	private final WindowManager.LayoutParams params;
	final CallInNoticeService service;

	FocusTouchListener(CallInNoticeService service, WindowManager.LayoutParams params) {
		this.service =  service;
		this.params = params;
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Assignment replaces every flag set in showChooseList, keep-screen-on and
			// not-touch-modal included, not only the focus bit.
			params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
		    service.windowManager.updateViewLayout(service.chooseView, params);
		    break;
		case MotionEvent.ACTION_UP:
			params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
	        service.windowManager.updateViewLayout(service.chooseView, params);
	        break;
		}
		// Returning false lets the list handle the same touch, so item clicks still fire.
		return false;
	}
}
