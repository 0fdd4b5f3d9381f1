/*
 * Receives ProductEditDialog results and updates ProductMain to match. Each successful outcome
 * shows a toast. After an add or update, the returned typeId is reselected; after a delete, the
 * products are refreshed. Update and delete also close productEditor. Failed outcomes are ignored
 * here, with no toast.
 */
package com.ixsalia.product;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.MessageUtil;

class ProductMainSaveCallback implements ProductEditDialog.ProductEditListener {

    final ProductMain productMain;

    ProductMainSaveCallback(ProductMain productMain) {
        this.productMain = productMain;

    }

    @Override
    public void onAdded(boolean success, String resultCode, String typeName, String typeId) {
        if (success) {
            MessageUtil.showToastRes(productMain.getApplication(), R.string.pos_product_created);

            // 选中新创建的商品类别
            int typePosition = productMain.typeAdapter.indexOfType(typeId);
            productMain.selectTypeAt(typePosition);
        }
    }

    @Override
    public void onUpdated(boolean success, String resultCode, String typeName, String typeId) {
        if (success) {
            MessageUtil.showToastRes(productMain.getApplication(), R.string.pos_product_updated);

            int typePosition = productMain.typeAdapter.indexOfType(typeId);
            productMain.selectTypeAt(typePosition);

            // 关闭编辑类别弹窗
            productMain.productEditor.cancel();
        }
    }

    @Override
    public void onDeleted(boolean success, String resultCode, String typeName, String typeId) {
        if (success) {
            MessageUtil.showToastRes(productMain.getApplication(), R.string.pos_product_deleted);

            // 刷新商品列表
            productMain.productAdapter.refreshProducts();

            // 关闭编辑类别弹窗
            productMain.productEditor.cancel();
        }
    }

}
