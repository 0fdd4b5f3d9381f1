package com.ixsalia.util;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.card.reader.CardReader;
import com.card.reader.CardReaderDevice;
import com.card.reader.CardReaderException;

/**
 * Reads a member card on the attached USB card reader: start() reads once, getState() gives the
 * card number or "" when no card was read.
 */
public class ConnectionMonitor {
	private final Context context;
	private String state = "";

	public ConnectionMonitor(Context context) {
		this.context = context;
	}

	public void start() {
		state = "";
		UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		for (UsbDevice device : usbManager.getDeviceList().values()) {
			if (CardReaderDevice.isSupported(device) && usbManager.hasPermission(device)) {
				CardReaderDevice reader = new CardReaderDevice(usbManager);
				if (reader.open(device)) {
					try {
						CardReader session = new CardReader(reader);
						session.init();
						String track = session.read(CardReader.ReadMode.STD);
						if (track != null)
							state = track;
					} catch (CardReaderException e) {
						e.printStackTrace();
					}
				}
				break;
			}
		}
	}

	public String getState() {
		return state;
	}
}
