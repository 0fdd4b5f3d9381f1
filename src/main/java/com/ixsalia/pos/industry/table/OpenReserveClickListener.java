/*
 * Starts the PosMainReserve reservation screen on click; the main activity is not finished, so
 * back returns to it.
 */
package com.ixsalia.pos.industry.table;

import android.content.Intent;
import android.view.View;

/**
 * 打开预定页面<br>
 */
class OpenReserveClickListener implements View.OnClickListener {

    final PosMainActivity activity;

    OpenReserveClickListener( PosMainActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        Intent intent = new Intent(activity, PosMainReserve.class);
        activity.startActivity(intent);
    }
}
