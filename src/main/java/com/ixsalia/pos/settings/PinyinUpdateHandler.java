/*
 * Receives the finish message from the pinyin update thread, closes the page's progress dialog if
 * one is still shown, and confirms with a toast. The message's contents are ignored.
 */
package com.ixsalia.pos.settings;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

class PinyinUpdateHandler extends Handler {
    final SerialPortPrinterSettingPage1 page;

    PinyinUpdateHandler(SerialPortPrinterSettingPage1 page) {
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (page.progressDialog != null) {
            page.progressDialog.dismiss();
            // Clearing the field stops a later message from dismissing the same dialog again.
            page.progressDialog = null;
        }
        Toast.makeText(page.getActivity(), page.getString(R.string.pos_update_pinyin_database_complete),
                Toast.LENGTH_SHORT).show();
    }
}
