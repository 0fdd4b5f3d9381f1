/*
 * Connects to a Bluetooth device off the UI thread and reports the result with a toast. The device
 * comes from the row view's tag. On failure, the owner's selected-row display is reset.
 */
package com.ixsalia.pos.settings;

import android.bluetooth.BluetoothDevice;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

class BluetoothConnectTask2 extends AsyncTask<View, Void, Boolean> {
	final BluetoothConnectClickListener owner;

	private View view;

	BluetoothConnectTask2(
			BluetoothConnectClickListener owner) {
		this.owner = owner;
	}

	protected Boolean doInBackground(View... params) {
		// The row is kept in a field because onPostExecute needs it again on failure.
		view = params[0];
		BluetoothDevice device = (BluetoothDevice) view.getTag();
		return owner.owner.bluetoothManager.connect(device);
	}

	protected void onPostExecute(Boolean connected) {
		super.onPostExecute(connected);
		// This is cleared before the toasts so that the next connect click in
		// BluetoothConnectClickListener can start a new task.
		owner.owner.scanInProgress = false;
		if (connected) {
			Toast.makeText(owner.owner, "连接成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(owner.owner, "连接失败", Toast.LENGTH_SHORT).show();
			// On failure the same row is passed back to updateSelectedDevice, and
			// showOnlyDeviceRow gets null rather than a row.
			owner.owner.updateSelectedDevice(view);
			owner.owner.showOnlyDeviceRow(null);
		}
	}

	@Override
	protected void onPreExecute() {
		Toast.makeText(owner.owner, "正在连接", Toast.LENGTH_SHORT).show();
	};

}
