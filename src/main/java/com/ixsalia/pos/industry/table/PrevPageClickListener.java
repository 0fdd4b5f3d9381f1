/*
 * Moves the top-level category buttons one page back and stores the page index that the paging
 * helper returns.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

class PrevPageClickListener implements View.OnClickListener {
    final FastFoodMainFrament fragment;

    PrevPageClickListener(FastFoodMainFrament fastFoodMainFrament) {
        this.fragment = fastFoodMainFrament;
    }

    @Override
    public void onClick(View v) {
        this.fragment.firstCategoryPage = this.fragment.bindStringsToButtonsPages(this.fragment.categoryButtons, this.fragment.categoryNames, this.fragment.firstCategoryPage, false);
        // Clicking the first button runs its listener, so the first category on the new page is
        // selected.
        this.fragment.categoryButtons[0].performClick();
    }
}
