package com.ixsalia.pos.industry;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Handles the popup dismiss event to restore window transparency.
 *
 * <p>Restores the window alpha to fully opaque when the popup
 * window is dismissed.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {

    final PosActivitySimpleUI simpleActivity;

    PopupDismissListener(PosActivitySimpleUI activity) {
        this.simpleActivity = activity;
    }

    @Override
    public void onDismiss() {
        android.view.WindowManager.LayoutParams lp = simpleActivity.getWindow().getAttributes();
        // Resets the dimming applied while the popup was showing.
        lp.alpha = 1f;
        simpleActivity.getWindow().setAttributes(lp);
    }
}
