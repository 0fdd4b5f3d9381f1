// Stand-in for the vendor USB magnetic-card reader SDK (com.card.reader, not served by any registry): supports no device.
package com.card.reader;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

public class CardReaderDevice {

	public CardReaderDevice(UsbManager usbManager) {
	}

	public static boolean isSupported(UsbDevice device) {
		return false;
	}

	public boolean open(UsbDevice device) {
		return false;
	}
}
