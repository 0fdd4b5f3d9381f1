/*
 * Shows the product sort choices as a single-choice dialog, with the page's current sortOrder
 * checked.
 */
package com.ixsalia.pos.settings;

import android.app.AlertDialog;
import android.view.View;

import com.ixsalia.autoprint.R;

class Page1ProductSortDialogListener implements View.OnClickListener {
    final SerialPortPrinterSettingPage1 page;

    Page1ProductSortDialogListener(SerialPortPrinterSettingPage1 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(page.getActivity());
        dialog.setTitle(page.getString(R.string.pos_product_sort));
        // The item listener gets this listener as its owner and reaches the page and its sort
        // state through it.
        dialog.setSingleChoiceItems(page.sortNames, page.sortOrder,
                new Page1SortItemClickListener(this));
        dialog.create().show();
    }
}
