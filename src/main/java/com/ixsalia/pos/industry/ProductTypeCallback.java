/*
 * Receives results from the product type dialog. A successful creation gets an id (from the
 * dialog, or from a local insert when none is given) and is appended to the activity's type list.
 * The list is then redrawn and the dialog closed.
 */
package com.ixsalia.pos.industry;

import android.text.TextUtils;

import com.ixsalia.product.ProductTypeDialog;
import com.ixsalia.producttype.cache.ProductTypeDao;

import java.util.HashMap;

/**
 * Handles product type creation/update/deletion from the product type dialog.
 */
class ProductTypeCallback implements ProductTypeDialog.ProductTypeDialogListener {

    final PosActivitySimpleUI simpleActivity;

    ProductTypeCallback(PosActivitySimpleUI activity) {
        this.simpleActivity = activity;
    }

    @Override
    public void onTypeCreated(boolean success, String result, String nProductTypeName) {
        if (success) {
            // An empty result means no id came back, so the type is inserted through
            // ProductTypeDao and the id it returns is used.
            if (TextUtils.isEmpty(result)) {
                ProductTypeDao m = new ProductTypeDao(simpleActivity);
                result = m.insert(nProductTypeName);
                m.release();
            }
            // Type entries are maps with "id" and "name" keys.
            HashMap<String, String> pType = new HashMap<String, String>();
            pType.put("id", result);
            pType.put("name", nProductTypeName);
            simpleActivity.productTypes.add(pType);
            simpleActivity.refreshProductTypes();
            // The dialog stays open when creation fails, so the user can retry.
            simpleActivity.productTypeDialog.dismiss();
        }
    }

    /**
     * Update and delete results are not handled.
     */
    @Override
    public void onTypeUpdated(boolean success, String result, String nProductTypeName) {
    }

    @Override
    public void onTypeDeleted(boolean success, String result, String nProductTypeName) {
    }
}
