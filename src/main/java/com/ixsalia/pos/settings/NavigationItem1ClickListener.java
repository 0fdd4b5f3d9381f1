/*
 * Opens the operate popup for the navigation item whose clicked view carries its arrow image as
 * its tag.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.widget.ImageView;

class NavigationItem1ClickListener implements android.view.View.OnClickListener {
    final NavigationBarManage manage;

    NavigationItem1ClickListener(NavigationBarManage manage) {
        this.manage = manage;
    }

    public void onClick(View view) {
        // listMode records which kind of item opened the popup.
        manage.listMode = 1;
        ImageView arrow = (ImageView) view.getTag();
        arrow.setVisibility(View.VISIBLE);
        // This item anchors the popup three pixels lower than the list items, which use the arrow
        // height alone.
        NavigationBarManage.openOperateWindow(manage, view, arrow, arrow.getHeight() + 3);
    }
}
