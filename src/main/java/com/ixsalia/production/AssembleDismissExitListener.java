/*
 * Closes the given dialog and then finishes the assembly screen, so the dialog is gone before its
 * activity ends.
 */
package com.ixsalia.production;

import android.app.Dialog;
import android.view.View;

class AssembleDismissExitListener
    implements android.view.View.OnClickListener
{

    AssembleDismissExitListener(Assemble_Template activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v)
    {
        dialog.dismiss();
        activity.finish();
    }

    private final Dialog dialog;
    final Assemble_Template activity;
}
