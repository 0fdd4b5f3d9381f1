/*
 * Handles the "all" entry of the type list. It hides the search bar and calls onTypeChosen with
 * null, reloading the product list with no type chosen.
 */
package com.ixsalia.product;

import android.view.View;

class ProductMainAllTypeClickListener implements View.OnClickListener {

    final ProductMain.ProductMainTypeAdapter typeAdapter;

    ProductMainAllTypeClickListener(ProductMain.ProductMainTypeAdapter typeAdapter) {
        this.typeAdapter = typeAdapter;

    }

    @Override
    public void onClick(View v) {
        // 点击"全部"，重新拉取商品列表
        typeAdapter.productMain.setSearchVisible(false);
        typeAdapter.productMain.onTypeChosen(null);
    }
}
