/*
 * On the positive button, deletes the template numbered by the edit screen's templateNo, closes
 * the database and finishes that screen. The activity is reached through the click listener that
 * built the dialog.
 */
package com.ixsalia.production;

import android.content.DialogInterface;

import com.ixsalia.milestone.LocalDatabase;

class DismantleDeleteConfirmListener
    implements android.content.DialogInterface.OnClickListener
{
    DismantleDeleteConfirmListener(DismantleDeleteClickListener deleteListener)
    {
        this.deleteListener = deleteListener;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        LocalDatabase localDatabase = new LocalDatabase(deleteListener.activity);
        localDatabase.deleteTemplate(deleteListener.activity.templateNo);
        localDatabase.closeDatabase();
        deleteListener.activity.finish();
    }

    final DismantleDeleteClickListener deleteListener;
}
