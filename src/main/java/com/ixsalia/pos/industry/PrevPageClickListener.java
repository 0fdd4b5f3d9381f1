/*
 * Steps the product page strip back by one and then refreshes the page indicator.
 */
package com.ixsalia.pos.industry;

import android.view.View;

/**
 * Handles the "Previous page" button click.
 */
class PrevPageClickListener implements View.OnClickListener {

    final PosActivitySimpleUI simpleActivity;

    PrevPageClickListener(PosActivitySimpleUI activity) {
        this.simpleActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes false where the next-page listener passes true.
        simpleActivity.updatePages(simpleActivity.pages, simpleActivity.pageItems, false);
        // Always resets the selection to the first slot.
        simpleActivity.setCurrentPage(0);
        simpleActivity.updatePageIndicator();
    }
}
