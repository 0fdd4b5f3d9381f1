/*
 * Moves the sub-category buttons one page forward. The fragment's paging helper rebinds the names
 * to the buttons and returns the new page index, which is stored back for the next click.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

class NextItemPageClickListener implements View.OnClickListener {
    final FastFoodMainFrament fragment;

    NextItemPageClickListener(FastFoodMainFrament fastFoodMainFrament) {
        this.fragment = fastFoodMainFrament;
    }

    @Override
    public void onClick(View v) {
        this.fragment.secondCategoryPage = this.fragment.bindStringsToButtonsPages(this.fragment.secondCategoryButtons, this.fragment.secondCategoryNames, this.fragment.secondCategoryPage, true);
    }
}
