/*
 * Click handler for the new-type row itself. It makes the same onProductChosen(null) call as the
 * row's button listener.
 */
package com.ixsalia.product;

import android.view.View;

class ProductMainNewTypeClickListener implements View.OnClickListener {

    final ProductMain.ProductMainNewTypeHolder newTypeHolder;

    ProductMainNewTypeClickListener(ProductMain.ProductMainNewTypeHolder newTypeHolder) {
        this.newTypeHolder = newTypeHolder;

    }

    @Override
    public void onClick(View v) {
        newTypeHolder.productMain.onProductChosen(null);
    }
}
