/*
 * Drags the prompt window with the finger and saves where it was dropped. A press records the raw
 * screen position. Each move shifts the layout params by the distance since the last event and
 * relayouts promptView. The lift clamps negative coordinates to 0 and stores them as lastx and
 * lasty.
 */
package com.ixsalia.calloutnotice;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/** Handles dragging functionality for the floating window */
class WindowDragListener implements View.OnTouchListener {
	final CallNoticeWindow noticeWindow;
	private final WindowManager.LayoutParams params;
	private final SharedPreferences prefs;
	private int lastRawY;
	private int lastRawX;

	WindowDragListener(CallNoticeWindow noticeWindow, WindowManager.LayoutParams params, SharedPreferences prefs) {
		this.noticeWindow = noticeWindow;
		this.params = params;
		this.prefs = prefs;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.lastRawX = (int) event.getRawX();
			this.lastRawY = (int) event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			final SharedPreferences.Editor editor = this.prefs.edit();
			// For example, a drop at x = -15, y = 40 stores 0 and 40. commit writes synchronously.
			this.params.x = this.params.x <= 0 ? 0 : this.params.x;
			this.params.y = this.params.y <= 0 ? 0 : this.params.y;
			editor.putInt("lastx", this.params.x);
			editor.putInt("lasty", this.params.y);
			editor.commit();
			break;
		case MotionEvent.ACTION_MOVE:
			final int curRawX = (int) event.getRawX();
			final int curRawY = (int) event.getRawY();
			// Deltas are measured from the previous event, not from the press. With params.x at
			// 100 and the finger moving from raw x 300 to 340, the window moves to 140.
			final int dx = curRawX - this.lastRawX;
			final int dy = curRawY - this.lastRawY;
			this.params.x += dx;
			this.params.y += dy;
			this.noticeWindow.windowManager.updateViewLayout(this.noticeWindow.promptView, this.params);
			this.lastRawX = (int) event.getRawX();
			this.lastRawY = (int) event.getRawY();
			break;
		}
		// Returning true consumes the press, which keeps the move and lift events coming to this
		// listener.
		return true;
	}
}
