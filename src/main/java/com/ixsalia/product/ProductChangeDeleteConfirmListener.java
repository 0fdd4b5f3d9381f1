/*
 * Positive-button handler for the delete confirmation. It removes the product shown in
 * ProductChange through ProductDao and toasts its name. It then flags product data as changed in
 * SettingsStore and closes the editing screen.
 */
package com.ixsalia.product;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.product.dao.ProductDao;
import com.ixsalia.util.SettingsStore;

class ProductChangeDeleteConfirmListener implements DialogInterface.OnClickListener {

    final ProductChangeDeleteListener deleteClickListener;

    ProductChangeDeleteConfirmListener(ProductChangeDeleteListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ProductDao productDao = new ProductDao(deleteClickListener.productChange);
        // The name is read before the delete so the toast can still show it, built as a prefix
        // resource, the quoted name, then a suffix resource.
        String s_ProductName = deleteClickListener.productChange.productNameEdit.getText().toString().trim();

        //删除商品
        productDao.deleteProduct(deleteClickListener.productChange.productId);
        Toast.makeText(deleteClickListener.productChange.getApplicationContext(),
                deleteClickListener.productChange.getString(R.string.poj_product)
                        + "'" + s_ProductName + "'"
                        + deleteClickListener.productChange.getString(R.string.poj_success_delete),
                1000).show();
        productDao.close();

        SettingsStore sp = new SettingsStore(deleteClickListener.productChange);
        // The changed flag is written and committed before finish() so that it is stored even
        // though the screen then closes.
        sp.setProductChanged(true);
        sp.commit();

        deleteClickListener.productChange.finish();
    }
}
