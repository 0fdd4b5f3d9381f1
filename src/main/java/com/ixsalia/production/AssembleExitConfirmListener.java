/*
 * Dialog button handler that finishes the assembly screen when pressed, whichever button it is
 * bound to, since which is ignored.
 */
package com.ixsalia.production;

import android.content.DialogInterface;

class AssembleExitConfirmListener
implements android.content.DialogInterface.OnClickListener
{

    AssembleExitConfirmListener(Assemble_Template activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.finish();
    }

    final Assemble_Template activity;
}
