/*
 * Negative-button handler for the assembly screen's dialogs; its body is empty, so pressing it
 * performs no action of its own.
 */
package com.ixsalia.production;

import android.content.DialogInterface;

class AssembleDialogCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    AssembleDialogCancelListener(Assemble_Template activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialogInterface, int i)
    {
    }

    final Assemble_Template activity;
}
