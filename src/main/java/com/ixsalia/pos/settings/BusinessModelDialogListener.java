/*
 * Shows a single-choice dialog of the page's business model names when its view is clicked.
 */
package com.ixsalia.pos.settings;

import android.app.AlertDialog;
import android.view.View;

import com.ixsalia.autoprint.R;

class BusinessModelDialogListener implements View.OnClickListener {
    final SerialPortPrinterSettingPage1 page;

    BusinessModelDialogListener(SerialPortPrinterSettingPage1 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(page.getActivity());
        dialog.setTitle(page.getString(R.string.pos_main_setting_business_model_title));
        // The page's current businessModel index marks the checked row, and the item listener
        // reaches the page through this owner.
        dialog.setSingleChoiceItems(page.businessModeNames, page.businessModel,
                new BusinessModelItemClickListener(this));
        dialog.create().show();
    }
}
