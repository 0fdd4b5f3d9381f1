/*
 * Starts the Sync screen from the main activity on click; the intent carries no extras and the
 * current screen stays open.
 */
package com.ixsalia.pos.industry.table;

import android.content.Intent;
import android.view.View;

import com.ixsalia.sync.Sync;

/**
 * 打开同步界面<br>
 */
class OpenSyncClickListener implements View.OnClickListener {

    final PosMainActivity activity;

    OpenSyncClickListener( PosMainActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        Intent intent = new Intent(activity, Sync.class);
        activity.startActivity(intent);
    }
}
