/*
 * Back button of the assemble create screen: from the item view it returns to the order view, and
 * from the header view it exits at once when itemList is empty or otherwise asks first through
 * showExitDialog.
 */
package com.ixsalia.production;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class AssembleCreateBackListener implements View.OnClickListener {
    final Assemble_create owner;

    AssembleCreateBackListener(Assemble_create owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // UMENG
        ActivityTracker.onEvent(owner,
                "ixsalia_android_assemble_click_return");

        if (owner.itemLayout.isShown()) { // go back to item list
            owner.showOrderMode();
        } else if (owner.headerLayout.isShown()) { // exit
            if (owner.itemList.isEmpty())
                owner.finish();
            else
                // raise dialog
                owner.showExitDialog();
        }

    }
}
