/*
 * Moves the top-level category buttons one page forward and stores the page index that the paging
 * helper returns.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {
    final FastFoodMainFrament fragment;

    NextPageClickListener(FastFoodMainFrament fastFoodMainFrament) {
        this.fragment = fastFoodMainFrament;
    }

    @Override
    public void onClick(View v) {
        this.fragment.firstCategoryPage = this.fragment.bindStringsToButtonsPages(this.fragment.categoryButtons, this.fragment.categoryNames, this.fragment.firstCategoryPage, true);
        // Clicking the first button runs that button's listener, so the first category on the new
        // page becomes the selected one.
        this.fragment.categoryButtons[0].performClick();
    }
}
