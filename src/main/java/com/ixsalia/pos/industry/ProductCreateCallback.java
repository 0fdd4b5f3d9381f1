package com.ixsalia.pos.industry;

import com.ixsalia.autoprint.R;
import com.ixsalia.product.ProductSelectionDialog;
import com.ixsalia.util.MessageUtil;

/**
 * Handles product creation from the product selection dialog.
 */
class ProductCreateCallback implements ProductSelectionDialog.ProductSelectionCallback {

    final PosActivitySimpleUI simpleActivity;

    ProductCreateCallback(PosActivitySimpleUI activity) {
        this.simpleActivity = activity;
    }

    @Override
    public void onProductCreated(boolean success, String msg, String nProductId, String barcode) {
        if (success) {
            // Application context is used so the message outlives this screen.
            MessageUtil.showToast(simpleActivity.getApplication(), simpleActivity.getString(R.string.pos_main_create_success));
        }
    }

    @Override
    public void onProductUpdated(boolean success, String msg, String nProductId, String barcode) {
    }

    @Override
    public void onProductDeleted(boolean success, String msg, String nProductId, String barcode) {
    }
}
