/*
 * Moves focus to the page's scroll view on any touch and returns false, so the touched view still
 * receives and handles the event as usual.
 */
package com.ixsalia.pos.settings;

import android.view.MotionEvent;
import android.view.View;

class InitSettingPage2TouchListener implements View.OnTouchListener {
    final InitSettingPage2 page;

    InitSettingPage2TouchListener(InitSettingPage2 page) {
        this.page = page;
    }

    public boolean onTouch(View v, MotionEvent event) {
        page.scrollView.requestFocus();
        return false;
    }
}
