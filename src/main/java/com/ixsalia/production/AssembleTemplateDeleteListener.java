/*
 * Delete button of the template edit screen: shows a yes/no AlertDialog whose positive listener
 * removes the template from the local database and whose negative listener does nothing.
 */
package com.ixsalia.production;

import android.app.AlertDialog;
import android.view.View;

import com.ixsalia.autoprint.R;

class AssembleTemplateDeleteListener implements View.OnClickListener {
    final Assemble_Template_edit owner;

    AssembleTemplateDeleteListener(Assemble_Template_edit owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The confirm and cancel listeners get this object and reach the screen's templateNo
        // through owner.owner.
        AlertDialog dialog = new AlertDialog.Builder(owner)
                .setTitle(owner.getString(R.string.ol_deleteItem))
                .setMessage(owner.getString(R.string.ol_deleteItemDetails))
                .setPositiveButton(owner.getString(R.string.ol_yes),
                        new TemplateDeleteConfirmListener(this))
                .setNegativeButton(owner.getString(R.string.ol_no),
                        new TemplateDeleteCancelListener(this)).create();

        dialog.show();
    }
}
