/*
 * Asks for confirmation before deleting the template being edited. The positive button is bound to
 * DismantleDeleteConfirmListener, which performs the deletion, and the negative button to a
 * handler that takes no action. This listener is passed to both, so they can reach the edit
 * activity.
 */
package com.ixsalia.production;

import android.app.AlertDialog;
import android.view.View;

import com.ixsalia.autoprint.R;

class DismantleDeleteClickListener implements View.OnClickListener
{
    final Dismantle_Template_Edit activity;

    DismantleDeleteClickListener(Dismantle_Template_Edit activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        (new AlertDialog.Builder(activity)).setTitle(activity.getString(R.string.ol_deleteItem)).setMessage(activity.getString(R.string.ol_deleteItemDetails)).setPositiveButton(activity.getString(R.string.ol_yes), new DismantleDeleteConfirmListener(this)).setNegativeButton(activity.getString(R.string.ol_no), new DismantleDeleteCancelListener(this)).create().show();
    }
}
