/*
 * Refresh control on ProductMain. It only hides the search bar through setSearchVisible(false);
 * this handler does not reload products itself.
 */
package com.ixsalia.product;

import android.view.View;

class ProductMainRefreshClickListener implements View.OnClickListener {

    final ProductMain productMain;

    ProductMainRefreshClickListener(ProductMain productMain) {
        this.productMain = productMain;

    }

    @Override
    public void onClick(View v) {
        productMain.setSearchVisible(false);
    }
}
