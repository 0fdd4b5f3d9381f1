/*
 * Removes a network-printer row from the kitchen settings screen once the user confirms the delete
 * dialog.
 */
package com.ixsalia.pos.settings;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

class DeleteConfirmOkListener implements DialogInterface.OnClickListener {
    final DeleteNetworkPrinterListener parent;
    /**
     * This is the clicked delete button; its tag holds the row it belongs to.
     */
    private final View view;

    DeleteConfirmOkListener(DeleteNetworkPrinterListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    /**
     * AlertDialog button clicks close the dialog on their own, so only the row removal is done
     * here.
     */
    public void onClick(DialogInterface dialog, int which) {
        // The tag is cast to LinearLayout, so it must be the row set by AddNetworkPrinterListener.
        LinearLayout linearLayout = (LinearLayout) view.getTag();
        parent.setting.networkPrinterContainer.removeView(linearLayout);
    }
}
