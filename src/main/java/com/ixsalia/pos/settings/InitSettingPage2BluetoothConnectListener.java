/*
 * Handles a tap on a Bluetooth device row. It ticks the Bluetooth print checkbox and, unless an
 * attempt is already in progress, marks one as running. It then shows a connecting state on the
 * row and starts a BluetoothConnectTask for that row.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

class InitSettingPage2BluetoothConnectListener implements View.OnClickListener {
    final InitSettingPage2 page;
    private final View view;

    InitSettingPage2BluetoothConnectListener(InitSettingPage2 page, View view) {
        this.page = page;
        this.view = view;
    }

    public void onClick(View v) {
        page.bluetoothCheck.setChecked(true);
        // The scanning flag blocks a second connect while one is still running;
        // BluetoothConnectTask clears it when its attempt ends.
        if (!page.scanning) {
            page.scanning = true;
            ((TextView) view.findViewById(R.id.state)).setText("正在连接…");
            new BluetoothConnectTask(this).execute(view);
        }
    }
}
