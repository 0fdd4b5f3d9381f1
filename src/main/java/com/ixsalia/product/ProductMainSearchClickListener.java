/*
 * Search button on ProductMain. It records a product_search event with MobclickAgent, logs the
 * same name at error level under the Umeng tag, then shows the search bar.
 */
package com.ixsalia.product;

import android.util.Log;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

/**
 * 点击搜索按钮后搜索商品
 */
class ProductMainSearchClickListener implements View.OnClickListener {

    final ProductMain productMain;

    ProductMainSearchClickListener(ProductMain productMain) {
        this.productMain = productMain;

    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(productMain, "product_search");
        Log.e("Umeng", "product_search");
        productMain.setSearchVisible(true);
    }
}
