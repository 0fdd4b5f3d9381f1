/*
 * Cleans up the navigation popup when it closes: it clears the selected state of its bottom label
 * and hides its arrow.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

class PopupDismissListener implements android.widget.PopupWindow.OnDismissListener {
    final NavigationBarManage manage;
    /**
     * This label and arrow are the ones the click listeners used when opening the popup.
     */
    private final TextView bottomBtn;
    private final ImageView arrow;

    PopupDismissListener(NavigationBarManage manage, TextView bottomBtn, ImageView arrow) {
        this.manage = manage;
        this.bottomBtn = bottomBtn;
        this.arrow = arrow;
    }

    public void onDismiss() {
        // Prints a line to standard output on every dismiss.
        System.out.println("onDismiss");
        // Clearing selection resets the label's highlight for the next popup.
        bottomBtn.setSelected(false);
        // INVISIBLE keeps the arrow's layout space.
        arrow.setVisibility(View.INVISIBLE);
    }
}
