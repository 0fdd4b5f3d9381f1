/*
 * Handles clicks on list rows of the third navigation group: it sets mode 3, shows the row's arrow
 * and opens the operate popup anchored at the row's bottom label.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

class NavigationItem3ClickListener implements android.widget.AdapterView.OnItemClickListener {
    final NavigationBarManage manage;

    NavigationItem3ClickListener(NavigationBarManage manage) {
        this.manage = manage;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Mode 3 tells the popup actions which list the selected item belongs to.
        manage.listMode = 3;
        // Both views are looked up inside the clicked row, so the row layout must contain arrow_up
        // and bt.
        ImageView arrow = (ImageView) view.findViewById(R.id.arrow_up);
        TextView bottomBtn = (TextView) view.findViewById(R.id.bt);
        // PopupDismissListener hides the arrow again.
        arrow.setVisibility(View.VISIBLE);
        // The offset is the arrow height alone, the same as for the second list.
        NavigationBarManage.openOperateWindow(manage, bottomBtn, arrow, arrow.getHeight());
    }
}
