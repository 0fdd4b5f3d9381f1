/*
 * Saves the kitchen printer settings. If saving succeeds, it then tests the printers on a new
 * background thread.
 */
package com.ixsalia.pos.settings;

import android.view.View;

class SaveKitchenSettingListener implements android.view.View.OnClickListener {
    final KitchenSetting setting;

    SaveKitchenSettingListener(KitchenSetting setting) {
        this.setting = setting;
    }

    public void onClick(View v) {
        // When saveSettings returns false, the rows are left alone and no test runs.
        if (setting.saveSettings()) {
            // Empty rows are removed before the thread starts, on the UI thread.
            setting.removeEmptyNetworkRows();
            // Printing uses network sockets, which Android does not allow on the main thread, so
            // each save starts its own worker.
            Thread thread = new Thread(new PrinterTestTask(this));
            thread.start();
        }
    }
}
