/*
 * Connects the Bluetooth printer to the device stored as a list row's tag, and reports the outcome
 * with toasts. The connect attempt runs on a worker thread, while the pre and post steps run on
 * the UI thread. The click listener that starts this task has already set the page's scanning
 * flag. The task clears that flag when the attempt ends, and on failure it reselects the row and
 * unbinds the device.
 */
package com.ixsalia.pos.settings;

import android.bluetooth.BluetoothDevice;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

class BluetoothConnectTask extends AsyncTask<View, Void, Boolean> {
    final InitSettingPage2BluetoothConnectListener host;

    BluetoothConnectTask(InitSettingPage2BluetoothConnectListener host) {
        this.host = host;
    }

    private View view;

    @Override
    protected void onPreExecute() {
        Toast.makeText(host.page.getActivity(), "正在连接", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Boolean doInBackground(View... params) {
        return connectDevice(params);
    }

    protected Boolean connectDevice(View... params) {
        // The row is kept so that handleConnectResult can reselect the same row after a failed
        // connect.
        view = params[0];
        // The row's tag must hold a BluetoothDevice, or this cast throws.
        BluetoothDevice device = (BluetoothDevice) view.getTag();
        return host.page.bluetoothPrinter.connect(device);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        handleConnectResult(aBoolean);
    }

    protected void handleConnectResult(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        // The flag is reset for both outcomes, so the connect listener will accept the next tap on
        // a row.
        host.page.scanning = false;
        if (aBoolean) {
            Toast.makeText(host.page.getActivity(), "连接成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(host.page.getActivity(), "连接失败", Toast.LENGTH_SHORT).show();
            host.page.selectBluetoothDevice(view);
            host.page.bindBluetoothDevice(null);
        }
    }
}
