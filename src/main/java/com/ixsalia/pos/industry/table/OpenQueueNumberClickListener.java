/*
 * Starts QueueNumberActivity on click, leaving the main activity running underneath so pressing
 * back returns to it.
 */
package com.ixsalia.pos.industry.table;

import android.content.Intent;
import android.view.View;

/**
 * 打开排队页面<br>
 */
class OpenQueueNumberClickListener implements View.OnClickListener {

    final PosMainActivity activity;

    OpenQueueNumberClickListener( PosMainActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        Intent intent = new Intent(activity, QueueNumberActivity.class);
        activity.startActivity(intent);
    }
}
