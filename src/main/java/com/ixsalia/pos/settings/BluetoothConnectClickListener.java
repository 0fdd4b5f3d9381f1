/*
 * Starts a connection to the Bluetooth device on a list row. The click turns the printer switch
 * on, marks the row's state text as connecting, and hands the row to BluetoothConnectTask2.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

class BluetoothConnectClickListener implements View.OnClickListener {
	final SmallTicketPrintSetting owner;

	private final View view;

	BluetoothConnectClickListener(SmallTicketPrintSetting owner,
			View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		owner.bluetoothPrinterSwitch.setChecked(true);
		// BluetoothConnectTask2 clears scanInProgress when the attempt ends, so clicks during an
		// attempt start no second task.
		if (!owner.scanInProgress) {
			owner.scanInProgress = true;
			final TextView stateTextView = (TextView) view
					.findViewById(R.id.state);
			stateTextView.setText("正在连接…");
			new BluetoothConnectTask2(this).execute(view);
		}// 连接进行中时忽略重复点击
	}
}
