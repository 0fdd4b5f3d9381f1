/*
 * Relies on CallNoticeWindow's package-private context, windowManager and promptView fields;
 * clearing promptView after removal keeps the state that dismiss checks consistent.
 */
package com.ixsalia.calloutnotice;

import android.content.Intent;
import android.view.View;

import com.ixsalia.milestone.ixsalia;

/**
 * Opens the ixsalia activity and removes the prompt window.
 */
class MainActivityClickListener implements View.OnClickListener {
    final CallNoticeWindow popup;

    MainActivityClickListener(CallNoticeWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(popup.context, ixsalia.class);
        // An activity started from a non-activity context such as a service needs NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        popup.context.startActivity(intent);
        if (popup.promptView != null) {
            popup.windowManager.removeView(popup.promptView);
            popup.promptView = null;
        }
    }
}
