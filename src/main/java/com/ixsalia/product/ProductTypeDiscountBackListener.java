/*
 * Back control of ProductTypeDiscount. It finishes the activity; the checkbox handler has already
 * saved after each change.
 */
package com.ixsalia.product;

import android.view.View;

class ProductTypeDiscountBackListener implements View.OnClickListener {
    final ProductTypeDiscount productTypeDiscount;

    ProductTypeDiscountBackListener(ProductTypeDiscount productTypeDiscount) {
        this.productTypeDiscount = productTypeDiscount;
    }

    @Override
    public void onClick(View v) {
        productTypeDiscount.finish();
    }
}
