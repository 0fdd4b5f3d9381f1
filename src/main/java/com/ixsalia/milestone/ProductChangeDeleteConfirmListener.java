/*
 * Carries out a confirmed product deletion. It reads the name shown in the product field, deletes
 * the row identified by the static Product_Change.productId, and toasts a success message with
 * that name. It then closes the database, stores the refresh flag and finishes the change screen.
 */
package com.ixsalia.milestone;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

class ProductChangeDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ProductChangeDeleteListener productChangeDeleteListener;

    ProductChangeDeleteConfirmListener(ProductChangeDeleteListener productChangeDeleteListener) {
        this.productChangeDeleteListener = productChangeDeleteListener;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // The name is read before the delete so the toast can quote it. For a field holding Tea,
        // the message is the poj_product text, then 'Tea' in quotes, then the poj_success_delete
        // text.
        String productName = ((EditText) productChangeDeleteListener.product_Change.findViewById(R.id.po_productValue)).getText().toString().trim();
        LocalDatabase database = new LocalDatabase(productChangeDeleteListener.product_Change);
        database.deleteProduct(Product_Change.productId);
        Toast.makeText(productChangeDeleteListener.product_Change.getApplicationContext(), productChangeDeleteListener.product_Change.getString(R.string.poj_product) + "'" + productName + "'" + productChangeDeleteListener.product_Change.getString(R.string.poj_success_delete), 1000).show();
        database.close();
        // 设置meune是否重新刷新的标示位
        SettingsStore settingsStore = new SettingsStore(productChangeDeleteListener.product_Change);
        settingsStore.setRefresh(true);
        settingsStore.apply();
        // Finishing comes last because the toast and SettingsStore above still use this activity
        // as their context.
        productChangeDeleteListener.product_Change.finish();
    }
}
