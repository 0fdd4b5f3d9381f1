/*
 * Back control on ProductMain; finishes the activity, returning to the previous screen on the back
 * stack.
 */
package com.ixsalia.product;

import android.view.View;

class ProductMainBackClickListener implements View.OnClickListener {
    final ProductMain productMain;

    ProductMainBackClickListener(ProductMain productMain) {
        this.productMain = productMain;
    }

    @Override
    public void onClick(View v) {
        productMain.finish();
    }
}
