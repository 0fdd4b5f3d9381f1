/*
 * Click handler that asks the fast-food fragment to load its taste list again.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final FastFoodMainFrament fragment;

    ReloadClickListener(FastFoodMainFrament fastFoodMainFrament) {
        this.fragment = fastFoodMainFrament;
    }

    @Override
    public void onClick(View v) {
        this.fragment.loadTasteList();
    }
}
