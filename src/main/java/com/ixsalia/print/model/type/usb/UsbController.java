package com.ixsalia.print.model.type.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.ixsalia.print.model.PrinterModelBase;

/**
 * A search reports every attached USB device with a printer interface.
 */
public class UsbController extends PrinterModelBase {

	private Context context;

	public UsbController(Context context) {
		this.context = context;
	}

	@Override
	public void connect() {
		onConnected();
		UsbPrintManager manager = UsbPrintManager.getInstance(context);
		UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		for (UsbDevice device : usbManager.getDeviceList().values()) {
			UsbPrinterModel printer = manager.convertDeviceToPrinter(device);
			if (printer != null) {
				addPrinter(printer);
			}
		}
		onDisconnected();
	}

	@Override
	public void disconnect() {
		onDisconnected();
	}
}
