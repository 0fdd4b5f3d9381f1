/*
 * Switches the reconciliation screen into search mode. It hides the filter button and the summary
 * area and shows the search condition layout.
 */
package com.ixsalia.milestone;

import android.view.View;

class ReconciliateSearchToggleListener implements View.OnClickListener {
    final ReconciliateActivity reconciliateActivity;

    ReconciliateSearchToggleListener(ReconciliateActivity reconciliateActivity) {
        this.reconciliateActivity = reconciliateActivity;
    }

    public void onClick(View view) {
        reconciliateActivity.filterButton.setVisibility(View.GONE);
        reconciliateActivity.searchConditionLayout.setVisibility(View.VISIBLE);
        reconciliateActivity.summaryLayout.setVisibility(View.GONE);
    }
}
