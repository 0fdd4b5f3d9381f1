/*
 * A dialog button handler whose onClick is empty, so pressing the button runs no code of the
 * owning screen.
 */
package com.ixsalia.production;

import android.content.DialogInterface;

class NoopDialogClickListener implements DialogInterface.OnClickListener {
    final Assemble_create owner;

    NoopDialogClickListener(Assemble_create owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
