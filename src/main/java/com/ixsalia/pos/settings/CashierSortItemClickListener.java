/*
 * Handles a pick in the cashier screen product sort dialog by updating the page's label and index.
 * Option 2 shows a progress dialog and hands the work to a SettingSyncThread. Any other new option
 * stores the sort type in SettingsStore.
 */
package com.ixsalia.pos.settings;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.ixsalia.util.SettingsStore;

class CashierSortItemClickListener implements DialogInterface.OnClickListener {
    final ProductSortDialogListener owner;

    CashierSortItemClickListener(ProductSortDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsStore sysConfig = new SettingsStore(owner.page);
        // Picking the option that is already selected only closes the dialog.
        if (which != owner.page.goodsSortingIndex) {
            owner.page.goodsSortingText.setText(owner.page.goodsSortingOptions[which]);
            owner.page.goodsSortingIndex = which;
            // Option 2 leaves the store to the background thread and returns before the final
            // dismiss, because the dialog is already closed.
            if (owner.page.goodsSortingIndex == 2) {
                owner.page.progressDialog = ProgressDialog.show(
                        owner.page, "更新拼音库", "正在更新拼音库...");
                dialog.dismiss();
                new SettingSyncThread(
                        this, sysConfig).start();
                return;
            } else {
                // The store is written, and the changed flag raised, only when the stored type
                // differs from the pick.
                if (sysConfig.getProductSortType() != owner.page.goodsSortingIndex) {
                    sysConfig.setProductSortType(owner.page.goodsSortingIndex);
                    sysConfig.setProductSortChanged(true);
                }
            }
        }
        dialog.dismiss();
    }
}
