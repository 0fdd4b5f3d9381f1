package com.ixsalia.pos.industry.table;

import android.view.View;

class NextProductPageClickListener implements View.OnClickListener {
    final FastFoodMainFrament fragment;

    NextProductPageClickListener(FastFoodMainFrament fastFoodMainFrament) {
        this.fragment = fastFoodMainFrament;
    }

    @Override
    public void onClick(View v) {
        // The product buttons show taste pages only while buttonsSelected is set and a taste list
        // exists. Otherwise they page products, and a null product list makes the click do
        // nothing.
        if (!this.fragment.buttonsSelected || this.fragment.tasteList == null) {
            if (this.fragment.productLookupList != null) {
                this.fragment.selectedProductIndex = this.fragment.bindProductPage(this.fragment.productButtons, this.fragment.productLookupList, this.fragment.selectedProductIndex, true);
                return;
            }
            return;
        }
        this.fragment.tastePageIndex = this.fragment.bindListPage(this.fragment.productButtons, this.fragment.tasteList, this.fragment.tastePageIndex, true);
    }
}
