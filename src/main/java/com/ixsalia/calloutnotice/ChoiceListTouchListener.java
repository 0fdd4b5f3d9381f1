/*
 * Swaps the chooser window's flags around each touch of the list. On a press the flags become only
 * FLAG_ALT_FOCUSABLE_IM, so the window can take focus. On a lift they become only
 * FLAG_NOT_FOCUSABLE again, and the item click listener is attached.
 */
package com.ixsalia.calloutnotice;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

/** Switches the choice window's flags on touch and attaches the item click listener when the touch ends */
class ChoiceListTouchListener implements View.OnTouchListener {
	final CallNoticeWindow noticeWindow;
	private final WindowManager.LayoutParams params;
	private final ListView listView;
	private final AdapterView.OnItemClickListener listener;

	ChoiceListTouchListener(CallNoticeWindow noticeWindow, WindowManager.LayoutParams params, ListView listView,
			AdapterView.OnItemClickListener listener) {
		this.noticeWindow = noticeWindow;
		this.params = params;
		this.listView = listView;
		this.listener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.e(" lv_call_in_choose", "lv_call_in_choose");
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The flags are assigned rather than or-ed in, so any other flags on these params are
			// dropped. updateViewLayout applies the change to chooserView, which must still be
			// attached.
			this.params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
			this.noticeWindow.windowManager.updateViewLayout(this.noticeWindow.chooserView, this.params);
			break;
		case MotionEvent.ACTION_UP:
			this.params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
			this.noticeWindow.windowManager.updateViewLayout(this.noticeWindow.chooserView, this.params);
			// The touch listener runs before the list handles the same event, so the item click
			// listener is already in place for the click this lift produces. Later lifts set the
			// same listener again.
			this.listView.setOnItemClickListener(this.listener);
			break;
		}
		// Returning false passes the event on to the ListView, so its pressing, scrolling and item
		// clicks still work.
		return false;
	}
}
