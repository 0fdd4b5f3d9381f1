/*
 * Update button of the assemble change screen: logs an analytics event, calls updateOrder on the
 * screen and then finishes it.
 */
package com.ixsalia.production;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class AssembleChangeUpdateListener implements View.OnClickListener {
    final Assemble_change owner;

    AssembleChangeUpdateListener(Assemble_change owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // UMENG
        ActivityTracker.onEvent(owner,
                "ixsalia_android_assemble_change_update");
        owner.updateOrder();
        // finish follows updateOrder, so an exception thrown there leaves the screen open.
        owner.finish();
    }
}
