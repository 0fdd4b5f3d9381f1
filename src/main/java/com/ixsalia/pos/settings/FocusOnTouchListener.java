/*
 * Moves focus to the page's scroll view on any touch, returning false so the touched view still
 * handles the event itself.
 */
package com.ixsalia.pos.settings;

import android.view.MotionEvent;
import android.view.View;

class FocusOnTouchListener implements View.OnTouchListener {
    final SmallTicketPrintSetting page;

    FocusOnTouchListener(SmallTicketPrintSetting page) {
        this.page = page;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        page.scrollView.requestFocus();
        return false;
    }
}
