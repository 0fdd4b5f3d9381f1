/*
 * Closes the dialog it was built with when clicked, leaving the owning Assemble_create screen and
 * its data untouched.
 */
package com.ixsalia.production;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final Assemble_create owner;
    private final Dialog dialog;

    CancelDialogClickListener(Assemble_create owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
