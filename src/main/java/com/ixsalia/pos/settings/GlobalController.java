package com.ixsalia.pos.settings;

import android_serialport_api.SerialPortFinder;

/**
 * The choices of the setup pages' drop-down lists: the serial ports of this device and the baud
 * rates.
 */
class GlobalController {
	static final int SERIAL_PORT = 0, SERIAL_PORT_RATE = 1;
	private static GlobalController instance;

	static GlobalController getInstance() {
		if (instance == null)
			instance = new GlobalController();
		return instance;
	}

	String[] getDropdownItems(int type) {
		if (type == SERIAL_PORT)
			return new SerialPortFinder().getAllDevicesPath();
		return new String[] { "2400", "4800", "9600", "19200", "38400", "57600", "115200" };
	}
}
