/*
 * Handles the No button of the wipe-queue dialog by doing nothing; the dialog closes and the queue
 * stays as it is.
 */
package com.ixsalia.pos.industry.table;

import android.content.DialogInterface;

class WipeQueueCancelListener implements
        android.content.DialogInterface.OnClickListener {
    final WipeQueueClickListener owner;

    WipeQueueCancelListener(WipeQueueClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
