/*
 * Negative-button handler for the dismantle delete confirmation; its body is empty, so choosing no
 * leaves the template in place.
 */
package com.ixsalia.production;

import android.content.DialogInterface;

class DismantleDeleteCancelListener
    implements android.content.DialogInterface.OnClickListener
{
    DismantleDeleteCancelListener(DismantleDeleteClickListener dialogListener)
    {
        this.dialogListener = dialogListener;
    }

    public void onClick(DialogInterface dialog, int which)
    {
    }

    final DismantleDeleteClickListener dialogListener;
}
