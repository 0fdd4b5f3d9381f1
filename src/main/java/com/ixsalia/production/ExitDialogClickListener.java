/*
 * Finishes the owning Assemble_create screen whenever this dialog button handler is invoked,
 * whatever button value is passed.
 */
package com.ixsalia.production;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final Assemble_create owner;

    ExitDialogClickListener(Assemble_create owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.finish();
    }
}
