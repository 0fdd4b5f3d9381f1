/*
 * Back button of the assemble template screen: from the items view it returns to the header page,
 * and from the header view it closes at once when itemList is empty or asks through
 * showExitDialog.
 */
package com.ixsalia.production;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class AssembleTemplateBackListener implements View.OnClickListener {
    final Assemble_Template owner;

    AssembleTemplateBackListener(Assemble_Template owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ActivityTracker.onEvent(owner,
                "ixsalia_android_assemble_click_return");

        if (owner.itemsLayout.isShown()) { // go back to item list
            owner.showHeaderPage();
        } else if (owner.headerLayout.isShown()) { // exit
            if (owner.itemList.isEmpty())
                owner.finish();
            else
                // raise dialog
                owner.showExitDialog();
        }

    }
}
