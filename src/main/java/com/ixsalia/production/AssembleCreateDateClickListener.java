/*
 * Date field click on the assemble create screen: logs an event and opens the owner's dialog with
 * id 1.
 */
package com.ixsalia.production;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class AssembleCreateDateClickListener implements View.OnClickListener {
    final Assemble_create owner;

    AssembleCreateDateClickListener(Assemble_create owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // UMENG
        ActivityTracker.onEvent(owner,
                "ixsalia_android_assemble_click_date");
        // Activity.showDialog hands id 1 to the owner's onCreateDialog, which builds the dialog.
        owner.showDialog(1);
    }
}
