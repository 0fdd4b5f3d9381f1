/*
 * Dialog-button handler on ProductChangePrice. It shows a cancelable progress dialog, stores that
 * dialog in the activity's progressDialog field, and starts ProductSyncTask on a new background
 * thread.
 */
package com.ixsalia.product;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.ixsalia.autoprint.R;

class ProductChangePriceProgressListener implements DialogInterface.OnClickListener {

    final ProductChangePrice productChangePrice;

    ProductChangePriceProgressListener(ProductChangePrice productChangePrice) {
        this.productChangePrice = productChangePrice;

    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        //开启一个新的对话框，并设置相关属性
        productChangePrice.progressDialog = ProgressDialog.show(productChangePrice,
                productChangePrice.getString(R.string.pb_title),
                productChangePrice.getString(R.string.pb_message));
        // The dialog is kept in the activity field rather than a local variable, so code outside
        // this method can reach it later.
        productChangePrice.progressDialog.setCancelable(true);
        //在新线程中执行任务
        new Thread(new ProductSyncTask(this)).start();
    }
}
