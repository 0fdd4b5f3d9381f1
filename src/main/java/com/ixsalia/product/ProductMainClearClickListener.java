/*
 * Clears the ProductMain search text box when the clear control is clicked; the search bar's
 * visibility is left as it was.
 */
package com.ixsalia.product;

import android.view.View;

class ProductMainClearClickListener implements View.OnClickListener {

    final ProductMain productMain;

    ProductMainClearClickListener(ProductMain productMain) {
        this.productMain = productMain;

    }

    @Override
    public void onClick(View v) {
        // 清空搜索框
        productMain.queryEdit.setText("");
    }
}
