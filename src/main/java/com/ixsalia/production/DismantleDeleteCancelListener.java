package com.ixsalia.production;

import android.content.DialogInterface;

/**
 * Negative button of the delete dialog; pressing it only dismisses the dialog.
 */
class DismantleDeleteCancelListener
    implements android.content.DialogInterface.OnClickListener
{
    DismantleDeleteCancelListener(DismantleDeleteClickListener dismantledeleteclicklistener)
    {
        dialogListener = dismantledeleteclicklistener;
    }

    /**
     * Intentionally empty; the dialog dismisses itself.
     */
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }

    final DismantleDeleteClickListener dialogListener;
}
