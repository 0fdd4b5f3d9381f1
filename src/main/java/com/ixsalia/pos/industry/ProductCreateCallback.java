/*
 * Receives results from the product edit dialog and acts only when a product is added. Updates and
 * deletes are acknowledged with no action.
 */
package com.ixsalia.pos.industry;

import com.ixsalia.autoprint.R;
import com.ixsalia.product.ProductEditDialog;
import com.ixsalia.util.MessageUtil;

/**
 * Handles product creation from the product selection dialog.
 */
class ProductCreateCallback implements ProductEditDialog.ProductEditListener {

    final PosActivitySimpleUI simpleActivity;

    ProductCreateCallback(PosActivitySimpleUI activity) {
        this.simpleActivity = activity;
    }

    @Override
    public void onAdded(boolean success, String msg, String nProductId, String barcode) {
        // A failed add shows nothing, and msg, nProductId and barcode go unused. The toast uses
        // the application context.
        if (success) {
            MessageUtil.showToast(simpleActivity.getApplication(), simpleActivity.getString(R.string.pos_main_create_success));
        }
    }

    /**
     * Update and delete results are deliberately ignored here.
     */
    @Override
    public void onUpdated(boolean success, String msg, String nProductId, String barcode) {
    }

    @Override
    public void onDeleted(boolean success, String msg, String nProductId, String barcode) {
    }
}
