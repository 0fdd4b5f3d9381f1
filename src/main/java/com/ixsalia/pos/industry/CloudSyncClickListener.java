package com.ixsalia.pos.industry;

import android.content.Intent;
import android.view.View;

import com.ixsalia.statistics.UmengConstants;
import com.ixsalia.sync.Sync;

/**
 * Handles the "Cloud sync" (云服务) menu item click.
 *
 * <p>Records analytics and opens the sync activity.
 */
class CloudSyncClickListener implements View.OnClickListener {

    final PosActivitySimpleUI simpleActivity;

    CloudSyncClickListener(PosActivitySimpleUI activity) {
        this.simpleActivity = activity;
    }

    @Override
    public void onClick(View v) {
        UmengConstants.recordEvent(simpleActivity, "云服务");
        Intent intent = new Intent(simpleActivity, Sync.class);
        simpleActivity.startActivity(intent);
        simpleActivity.moreMenuWindow.dismiss();
    }
}
