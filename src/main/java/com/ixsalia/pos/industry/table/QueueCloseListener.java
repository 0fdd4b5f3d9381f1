/*
 * Closes the queue-number screen by finishing its activity when the bound view is clicked.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

class QueueCloseListener implements View.OnClickListener {
    final QueueNumberActivity activity;

    QueueCloseListener(QueueNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
