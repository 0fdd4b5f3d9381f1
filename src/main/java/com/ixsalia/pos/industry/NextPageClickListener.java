package com.ixsalia.pos.industry;

import android.view.View;

/**
 * Handles the "Next page" button click.
 *
 * <p>Calls updatePages(pages, pageItems, true), then handles non-circular
 * end-of-list or setCurrentPage(0) before updating page indicators.
 */
class NextPageClickListener implements View.OnClickListener {

    final PosActivitySimpleUI simpleActivity;

    NextPageClickListener(PosActivitySimpleUI activity) {
        this.simpleActivity = activity;
    }

    @Override
    public void onClick(View v) {
        simpleActivity.updatePages(simpleActivity.pages, simpleActivity.pageItems, true);
        // On the last page of a non-circular list, the first tab is deselected instead of being
        // selected.
        if (!simpleActivity.circular && simpleActivity.currentPage == simpleActivity.pageItems.length - 1) {
            simpleActivity.pages.get(0).setSelected(false);
        } else {
            simpleActivity.setCurrentPage(0);
        }
        simpleActivity.updatePageIndicator();
    }
}
