/*
 * Turns a click into a page step: while searching with a keyword it pages the search results,
 * otherwise it pages the product grid, and it stores the returned page on the activity.
 */
package com.ixsalia.pos.industry;

import android.view.View;

class PagingClickListener implements View.OnClickListener {

    PagingClickListener(PosActivity activity){
        this.activity = activity;
    }

    final PosActivity activity;

    @Override
    public void onClick(View v) {
        if (activity.isSearching && null != activity.searchKeyword) {
            activity.searchPage = activity.searchPageFor(activity.pagingButtons, activity.searchKeyword,
                    activity.searchPage, false);
        } else if (null != activity.gridProducts) {
            activity.productPage = activity.paging(activity.pagingButtons, activity.gridProducts, activity.productPage, false);
        }
    }
}
