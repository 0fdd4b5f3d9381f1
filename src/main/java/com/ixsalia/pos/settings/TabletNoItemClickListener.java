/*
 * Stores the tapped index as the page's gradesWay and shows the matching name, keeping the index
 * and label in step.
 */
package com.ixsalia.pos.settings;

import android.content.DialogInterface;

class TabletNoItemClickListener implements DialogInterface.OnClickListener {
    final TabletNoDialogListener owner;

    TabletNoItemClickListener(TabletNoDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.page.gradesWay = which;
        owner.page.gradesWayView.setText(owner.page.gradesWayNames[which]);
    }
}
