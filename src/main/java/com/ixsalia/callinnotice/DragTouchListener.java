/*
 * Lets the user drag the prompt overlay: each move shifts the window's layout params by the
 * finger's travel and lays the view out again, and lifting the finger saves the position to the
 * preferences showPrompt reads next time.
 */
package com.ixsalia.callinnotice;

import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**拖拽悬浮框*/
class DragTouchListener implements View.OnTouchListener {

	/**拖拽前触点横坐标*/
	private int downX;
	/**拖拽前触点纵坐标*/
	private int downY;
	private final WindowManager.LayoutParams params;
	final CallInNoticeService service;
	private final SharedPreferences prefs;

	DragTouchListener(CallInNoticeService service, WindowManager.LayoutParams params, SharedPreferences prefs) {
		this.service = service;
		this.params = params;
		this.prefs = prefs;
	}

	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downX = (int)event.getRawX();
				downY = (int)event.getRawY();
				break;
			// Deltas are measured from the previous event, and downX and downY reset after each
			// update, so moves add up incrementally; e.g. down at (100,200) then a move to
			// (130,190) adds 30 to x and subtracts 10 from y.
			case MotionEvent.ACTION_MOVE:
				int eX = (int)event.getRawX();
				int eY = (int)event.getRawY();
				int moveX = eX - downX;
				int moveY = eY - downY;
				params.x+=moveX;
				params.y+=moveY;
				service.windowManager.updateViewLayout(service.promptView, params);
				downX = (int)event.getRawX();
				downY = (int)event.getRawY();
				break;
			case MotionEvent.ACTION_UP:
				SharedPreferences.Editor editor = prefs.edit();
				// Negative positions are clamped to 0 before saving, so a stored position is never
				// below 0.
				if(params.x <= 0){
					params.x = 0;
				}
				if(params.y <= 0){
					params.y = 0;
				}
				editor.putInt("lastx", params.x);
				editor.putInt("lasty", params.y);
				editor.commit();
				break;
		}
		// Returning true after ACTION_DOWN keeps the rest of the gesture coming to this view.
		return true;
	
	}
	
}
