package com.ixsalia.pos.settings;

/**
 * Messages of the setup page's printer handler: the second for a saved printer address, the first
 * to list the paired Bluetooth printer.
 */
class AutoPrintUtils {
	static final int MESSAGE_FIRST = 1, MESSAGE_SCOND = 2;
}
