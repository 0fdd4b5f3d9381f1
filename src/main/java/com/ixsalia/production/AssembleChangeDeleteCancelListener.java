/*
 * Negative button of the order delete dialog; onClick does nothing, and the AlertDialog closes
 * itself after the press, leaving the order untouched.
 */
package com.ixsalia.production;

import android.content.DialogInterface;

class AssembleChangeDeleteCancelListener implements DialogInterface.OnClickListener {
    final AssembleChangeDeleteListener owner;

    AssembleChangeDeleteCancelListener(AssembleChangeDeleteListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
