/*
 * Handles the buttons inside the navigation operate popup. It picks the move action by matching
 * the button's trimmed text against NavigationBarManage's label constants, then closes the popup.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.widget.Button;

class NavigationMenuItemListener implements android.view.View.OnClickListener {
    final NavigationBarManage manage;

    NavigationMenuItemListener(NavigationBarManage manage) {
        this.manage = manage;
    }

    public void onClick(View v) {
        Button bt = (Button) v;
        // Matching is by visible text, so each button label must equal one of the static labels
        // exactly after trimming.
        String title = bt.getText().toString().trim();
        // Labels are checked in order and the first match wins; text that matches none performs no
        // move.
        if (NavigationBarManage.moveLeftLabel.equals(title)) {
            manage.moveSelectedLeft();
        } else if (NavigationBarManage.moveRightLabel.equals(title)) {
            manage.moveSelectedRight();
        } else if (NavigationBarManage.moveToChannelLabel.equals(title)) {
            manage.moveSelectedToChannel();
        } else if (NavigationBarManage.moveToMoreLabel.equals(title)) {
            manage.moveSelectedToMore();
        } else if (NavigationBarManage.moveToHideLabel.equals(title)) {
            manage.moveSelectedToHide();
        }
        // The popup is dismissed even when no label matched, which fires its dismiss listener if
        // one is set.
        manage.popupWindow.dismiss();
    }
}
