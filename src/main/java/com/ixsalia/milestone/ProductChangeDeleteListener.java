/*
 * Reports the delete click to ActivityTracker. Only when Product_Change.productId is non-zero does
 * it show a yes/no dialog. Yes runs ProductChangeDeleteConfirmListener and no runs
 * ProductChangeDeleteCancelListener, and both are given this listener so they can reach the
 * screen.
 */
package com.ixsalia.milestone;

import android.app.AlertDialog;
import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;

class ProductChangeDeleteListener implements View.OnClickListener {
    final Product_Change product_Change;

    ProductChangeDeleteListener(Product_Change product_Change) {
        this.product_Change = product_Change;
    }

    public void onClick(View view) {
        ActivityTracker.track(product_Change, "ixsalia_android_product_change_click_delete");
        // A productId of zero means no dialog and no message appear, although the click has
        // already been tracked.
        if (Product_Change.productId != 0) {
            new AlertDialog.Builder(product_Change).setTitle(product_Change.getString(R.string.ol_deleteItem)).setMessage(product_Change.getString(R.string.pc_delete_product_message_item)).setPositiveButton(product_Change.getString(R.string.ol_yes), new ProductChangeDeleteConfirmListener(this)).setNegativeButton(product_Change.getString(R.string.ol_no), new ProductChangeDeleteCancelListener(this)).create().show();
        }
    }
}
