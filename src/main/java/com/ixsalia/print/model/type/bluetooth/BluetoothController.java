package com.ixsalia.print.model.type.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.ixsalia.print.model.PrinterModel;
import com.ixsalia.print.model.PrinterModelBase;

/**
 * A search reports every paired Bluetooth device as a printer of type 2 (Bluetooth, PrintModelStore's codes).
 */
public class BluetoothController extends PrinterModelBase {

	private Context context;

	public BluetoothController(Context context) {
		this.context = context;
	}

	@Override
	public void connect() {
		onConnected();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		try {
			if (adapter != null && adapter.isEnabled()) {
				for (BluetoothDevice device : adapter.getBondedDevices()) {
					PrinterModel printer = new PrinterModel(device.getAddress());
					printer.setType(2);
					printer.setName(device.getName());
					addPrinter(printer);
				}
			}
		} catch (SecurityException e) {
			onError();
		}
		onDisconnected();
	}

	@Override
	public void disconnect() {
		onDisconnected();
	}
}
