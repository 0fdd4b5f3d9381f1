/*
 * Touch handler that drags the chooser window. Each move shifts the shared layout params by the
 * finger's raw screen delta and pushes them to the window manager, and lifting the finger saves
 * the position for the next chooser. It returns true for every event.
 */
package com.ixsalia.calloutnotice;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

class DragTouchListener implements View.OnTouchListener {
    final CallNoticeWindow popup;
    /**
     * Last raw pointer position, reset after each move so every delta is measured from the
     * previous event.
     */
    private int downX;
    private int downY;
    private final WindowManager.LayoutParams layoutParams;

    DragTouchListener(CallNoticeWindow popup, WindowManager.LayoutParams layoutParams) {
        this.popup = popup;
        this.layoutParams = layoutParams;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.e(" inflate touch", "inflate touch");
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                // Down replaces all flags with FLAG_ALT_FOCUSABLE_IM for the drag, and up replaces
                // them with FLAG_NOT_FOCUSABLE alone.
                layoutParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
                popup.windowManager.updateViewLayout(popup.chooserView, layoutParams);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                int dX = x - downX;
                int dY = y - downY;
                // For example, a down at 100,200 and a move to 130,190 shift the window by +30,-10
                // and make 130,190 the new base.
                layoutParams.x += dX;
                layoutParams.y += dY;
                popup.windowManager.updateViewLayout(popup.chooserView, layoutParams);
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            }
            case MotionEvent.ACTION_UP: {
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                popup.windowManager.updateViewLayout(popup.chooserView, layoutParams);
                SharedPreferences.Editor editor = popup.preferences.edit();
                // Negative coordinates are saved as 0. Because showChooser centers on 0,0, a
                // chooser dragged past the top-left on both axes reopens centered. The clamp runs
                // after updateViewLayout, so the live window keeps its unclamped spot until the
                // next update.
                layoutParams.x = layoutParams.x <= 0 ? 0 : layoutParams.x;
                layoutParams.y = layoutParams.y <= 0 ? 0 : layoutParams.y;
                editor.putInt("lastChooseX", layoutParams.x);
                editor.putInt("lastChooseY", layoutParams.y);
                editor.commit();
                break;
            }
        }
        return true;
    }
}
