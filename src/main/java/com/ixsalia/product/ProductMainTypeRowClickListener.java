/*
 * Click handler for a row in the ProductMain type list; the row view's tag holds its HashMap item.
 * If the item's id differs from ProductMain.typeId, that row is selected first. If the row was
 * already activated, the item is passed to onTypeChosen.
 */
package com.ixsalia.product;

import android.view.View;

import com.ixsalia.util.MessageUtil;

import java.util.HashMap;

class ProductMainTypeRowClickListener implements View.OnClickListener {

    final ProductMain.ProductMainTypeAdapter typeAdapter;

    ProductMainTypeRowClickListener(ProductMain.ProductMainTypeAdapter typeAdapter) {
        this.typeAdapter = typeAdapter;

    }

    @Override
    public void onClick(View v) {
        // 点击已经选中的商品类别，显示编辑商品类别弹窗；否则，选择当前商品类别。
        boolean isActive = v.isActivated();

        @SuppressWarnings("unchecked") HashMap<String, String> item = (HashMap<String, String>) v.getTag();
        String itemId = item.get("id");
        // 如果选中类别ID，与之前选中的类别ID并不相等，进行纠正。
        if (!itemId.equals(typeAdapter.productMain.typeId)) {
            MessageUtil.log("\u7f16\u8f91\u7684\u7c7b\u578b\uff0c\u4e0d\u662f\u9009\u4e2d\u7684\u7c7b\u578b\u3002\u7406\u8bba\u4e0a\u8fd9\u91cc\u4e0d\u4f1a\u51fa\u73b0");
            int typePosition = typeAdapter.indexOfType(itemId);
            typeAdapter.productMain.selectTypeAt(typePosition);
        }

        if (isActive) {
            // 点击已经选中的商品类别，显示编辑商品类别弹窗；
            typeAdapter.productMain.onTypeChosen(item);
        }
    }
}
