/*
 * Asks the user to confirm wiping the queue. Yes runs WipeQueueConfirmListener, which resets all
 * counts, and No runs WipeQueueCancelListener, which changes nothing.
 */
package com.ixsalia.pos.industry.table;

import android.app.AlertDialog;
import android.view.View;

import com.ixsalia.autoprint.R;

class WipeQueueClickListener implements View.OnClickListener {
    final QueueNumberActivity activity;

    WipeQueueClickListener(QueueNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both button listeners get this object as owner and reach the activity through it.
        new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.ol_wipe))
                .setMessage(activity.getString(R.string.wipe_queue))
                .setPositiveButton(activity.getString(R.string.ol_yes), new WipeQueueConfirmListener(this))
                .setNegativeButton(activity.getString(R.string.ol_no), new WipeQueueCancelListener(this)).create().show();
    }
}
