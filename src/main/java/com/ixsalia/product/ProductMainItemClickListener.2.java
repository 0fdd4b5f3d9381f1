/*
 * Handles taps on the ProductMain type list. A row with a HashMap item sets typeId and typeName
 * from its "id" and "name" entries, hides the search bar, and refreshes the product adapter.
 */
package com.ixsalia.product;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class ProductMainItemClickListener implements AdapterView.OnItemClickListener {
    final ProductMain productMain;

    ProductMainItemClickListener(ProductMain productMain) {
        this.productMain = productMain;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        @SuppressWarnings("unchecked") HashMap<String, String> item = (HashMap<String, String>) parent.getItemAtPosition(position);
        // A row with no item data acts only at position 1, where it clears the chosen type before
        // the refresh. Any other position without data is ignored.
        if (item == null) {
            // 没有条目数据时，只处理第二个位置，清空选中的类别
            if (position == 1) {
                productMain.typeId = null;
                productMain.typeName = null;
                productMain.setSearchVisible(false);
                productMain.productAdapter.refreshProducts();
            }
        } else {
            // 记录选中的类别信息
            productMain.typeId = item.get("id");
            productMain.typeName = item.get("name");
            productMain.setSearchVisible(false);
            // 刷新商品列表
            productMain.productAdapter.refreshProducts();
        }
    }
}
