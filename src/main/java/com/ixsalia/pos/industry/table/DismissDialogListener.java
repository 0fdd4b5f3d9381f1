/*
 * Dialog button handler that keeps a reference to the fast-food fragment, but its click callback
 * takes no action of its own.
 */
package com.ixsalia.pos.industry.table;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final FastFoodMainFrament fragment;

    DismissDialogListener(FastFoodMainFrament fastFoodMainFrament) {
        this.fragment = fastFoodMainFrament;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
