package com.ixsalia.print.usage;

import com.ixsalia.autoprint.R;

/**
 * String resources naming printer types (1 USB, 2 Bluetooth, 3 network, 4 serial) and usages.
 */
public class PrinterLabels {

	public static int typeLabel(int type) {
		switch (type) {
			case 1:
				return R.string.printer_type_usb;
			case 2:
				return R.string.printer_type_bluetooth;
			case 3:
				return R.string.printer_type_net;
			case 4:
				return R.string.printer_type_serial;
			default:
				return R.string.printer_type_unknown;
		}
	}

	public static int usageLabel(PrinterUsageType usage) {
		switch (usage) {
			case RECEIPT:
				return R.string.printer_usage_receipt;
			case TAG:
				return R.string.printer_usage_tag;
			case KITCHEN:
				return R.string.printer_usage_kitchen;
			default:
				return R.string.printer_usage_unspecified;
		}
	}
}
