/*
 * Delete button of the assemble change screen: it builds a yes/no AlertDialog whose button
 * listeners hold this object and reach the screen through owner.owner.
 */
package com.ixsalia.production;

import android.app.AlertDialog;
import android.view.View;

import com.ixsalia.autoprint.R;

class AssembleChangeDeleteListener implements View.OnClickListener {
    final Assemble_change owner;

    AssembleChangeDeleteListener(Assemble_change owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Nothing is deleted here; only the positive button's AssembleChangeDeleteConfirmListener
        // changes data.
        AlertDialog dialog = new AlertDialog.Builder(owner)
                .setTitle(owner.getString(R.string.ol_deleteItem))
                .setMessage(
                        owner.getString(R.string.sales_change_deleteItemDetails))
                .setPositiveButton(owner.getString(R.string.ol_yes),
                        new AssembleChangeDeleteConfirmListener(this))
                .setNegativeButton(owner.getString(R.string.ol_no),
                        new AssembleChangeDeleteCancelListener(this)).create();

        dialog.show();

    }
}
