/*
 * Saves the first settings page through its saveSettings method, then shows a localized success
 * toast. If saveSettings throws, no toast is shown.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class Page1SaveListener implements View.OnClickListener {
    final SerialPortPrinterSettingPage1 page;

    Page1SaveListener(SerialPortPrinterSettingPage1 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.saveSettings();
        Toast.makeText(page.getActivity(), page.getString(R.string.successfully_saved),
                Toast.LENGTH_SHORT).show();
    }
}
