/*
 * Pages the shared product buttons backward, showing tastes or products depending on the
 * fragment's mode, and saves the returned page index in the matching field.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

class PrevProductPageClickListener implements View.OnClickListener {
    final FastFoodMainFrament fragment;

    PrevProductPageClickListener(FastFoodMainFrament fastFoodMainFrament) {
        this.fragment = fastFoodMainFrament;
    }

    @Override
    public void onClick(View v) {
        // Tastes are paged only while buttonsFlag is set and a taste list exists. Otherwise
        // products are paged, and with no product list nothing happens.
        if (!this.fragment.buttonsFlag || this.fragment.tasteList == null) {
            if (this.fragment.productList != null) {
                this.fragment.productPage = this.fragment.fillProductButtons(this.fragment.productButtons, this.fragment.productList, this.fragment.productPage, false);
                return;
            }
            return;
        }
        this.fragment.tastePageIndex = this.fragment.bindListToButtonsPages(this.fragment.productButtons, this.fragment.tasteList, this.fragment.tastePageIndex, false);
    }
}
