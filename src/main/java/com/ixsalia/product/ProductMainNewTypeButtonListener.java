/*
 * Button on the new-type row of ProductMain; calls onProductChosen with null, passing no existing
 * product, so ProductMain handles the call as a new entry.
 */
package com.ixsalia.product;

import android.view.View;

class ProductMainNewTypeButtonListener implements View.OnClickListener {

    final ProductMain.ProductMainNewTypeHolder newTypeHolder;

    ProductMainNewTypeButtonListener(ProductMain.ProductMainNewTypeHolder newTypeHolder) {
        this.newTypeHolder = newTypeHolder;

    }

    @Override
    public void onClick(View v) {
        // 新增商品类型
        newTypeHolder.productMain.onProductChosen(null);
    }
}
