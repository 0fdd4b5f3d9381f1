/*
 * Back button handler for the assemble change screen: after logging an event, it leaves the item
 * view through enterUpdateMode or, from the header view, finishes the activity.
 */
package com.ixsalia.production;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class AssembleChangeBackListener implements View.OnClickListener {
    final Assemble_change owner;

    AssembleChangeBackListener(Assemble_change owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // UMENG
        ActivityTracker.onEvent(owner,
                "ixsalia_android_assemble_change_return");
        if (owner.itemLayout.isShown())
            owner.enterUpdateMode();
        else if (owner.headerLayout.isShown()) {
            owner.finish();
        }
    }
}
