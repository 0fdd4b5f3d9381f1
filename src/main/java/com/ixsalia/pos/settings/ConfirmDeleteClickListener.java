/*
 * Runs when the user confirms deleting a network printer row, removing the row layout held in the
 * clicked delete button's tag from the owning page's container.
 */
package com.ixsalia.pos.settings;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

class ConfirmDeleteClickListener implements DialogInterface.OnClickListener{

    final DeleteNetworkPrintClickListener owner;
    private final View v;
    ConfirmDeleteClickListener(DeleteNetworkPrintClickListener deleteNetworkPrintClickListener, View view) {
        owner = deleteNetworkPrintClickListener;
        v = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // v is the view that opened the dialog, so its tag must be a LinearLayout row or the cast
        // fails.
        LinearLayout delLayout = (LinearLayout) v.getTag();
        owner.page.networkPrintContainer.removeView(delLayout);
    }

}
