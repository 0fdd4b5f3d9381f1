/*
 * Save button of ProductTypeDiscount. It calls saveDiscountSettings again and shows a short toast;
 * the checkbox handler already saves on each change, so this writes the same state.
 */
package com.ixsalia.product;

import android.view.View;
import android.widget.Toast;

class ProductTypeDiscountSaveListener implements View.OnClickListener {
    final ProductTypeDiscount productTypeDiscount;

    ProductTypeDiscountSaveListener(ProductTypeDiscount productTypeDiscount) {
        this.productTypeDiscount = productTypeDiscount;
    }

    @Override
    public void onClick(View v) {
        productTypeDiscount.saveDiscountSettings();
        Toast.makeText(productTypeDiscount, "\u4fdd\u5b58\u6210\u529f", Toast.LENGTH_SHORT).show();
    }
}
