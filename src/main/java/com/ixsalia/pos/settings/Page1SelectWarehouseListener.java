/*
 * Opens the warehouse picker for a result with request code 2, so the chosen warehouse comes back
 * to the page under that code.
 */
package com.ixsalia.pos.settings;

import android.content.Intent;
import android.view.View;

import com.ixsalia.warehouse.Warehouse;

class Page1SelectWarehouseListener implements View.OnClickListener {
    final SerialPortPrinterSettingPage1 page;

    Page1SelectWarehouseListener(SerialPortPrinterSettingPage1 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(page.getActivity(), Warehouse.class);
        page.startActivityForResult(intent, 2);
    }
}
