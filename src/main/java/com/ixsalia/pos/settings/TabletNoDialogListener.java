/*
 * Shows the page's gradesWayNames in a plain list dialog titled with the tablet number string.
 * Unlike the sort dialogs, no row is preselected, and TabletNoItemClickListener applies the pick.
 */
package com.ixsalia.pos.settings;

import android.app.AlertDialog;
import android.view.View;

import com.ixsalia.autoprint.R;

class TabletNoDialogListener implements View.OnClickListener {
    final SerialPortPrinterSettingPage1 page;

    TabletNoDialogListener(SerialPortPrinterSettingPage1 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(page.getActivity());
        dialog.setTitle(page.getString(R.string.tablet_no));
        dialog.setItems(page.gradesWayNames, new TabletNoItemClickListener(this));
        dialog.create().show();
    }
}
