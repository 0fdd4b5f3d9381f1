/*
 * Opens the product sort single-choice dialog on the cashier screen settings page with
 * goodsSortingIndex checked. CashierSortItemClickListener handles picks and reaches the page
 * through this owner.
 */
package com.ixsalia.pos.settings;

import android.app.AlertDialog;
import android.view.View;

class ProductSortDialogListener implements View.OnClickListener {
    final CashierScreenSetting page;

    ProductSortDialogListener(CashierScreenSetting page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(page);
        dialog.setTitle("商品排序");
        dialog.setSingleChoiceItems(page.goodsSortingOptions, page.goodsSortingIndex,
                new CashierSortItemClickListener(this));
        dialog.create().show();
    }
}
