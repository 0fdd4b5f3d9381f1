/*
 * Item delete button on the assemble change screen: shows a yes/no AlertDialog whose positive
 * listener performs the deletion and whose negative listener does nothing.
 */
package com.ixsalia.production;

import android.app.AlertDialog;
import android.view.View;

import com.ixsalia.autoprint.R;

class AssembleChangeItemDeleteListener implements View.OnClickListener {
    final Assemble_change owner;

    AssembleChangeItemDeleteListener(Assemble_change owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Uses the ol_deleteItemDetails message, unlike the order delete dialog, which shows
        // sales_change_deleteItemDetails.
        AlertDialog dialog = new AlertDialog.Builder(owner)
                .setTitle(owner.getString(R.string.ol_deleteItem))
                .setMessage(owner.getString(R.string.ol_deleteItemDetails))
                .setPositiveButton(owner.getString(R.string.ol_yes),
                        new AssembleChangeItemDeleteConfirmListener(this))
                .setNegativeButton(owner.getString(R.string.ol_no),
                        new AssembleChangeItemDeleteCancelListener(this)).create();

        dialog.show();

    }
}
