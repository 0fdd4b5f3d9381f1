package com.ixsalia.pos.settings;

import android.content.Context;

import com.ixsalia.pos.printer.ReceiptPrinter;
import com.ixsalia.printer.serial.SerialPrinterFactory;

/**
 * Test prints of the setup page: the sample receipt goes to the configured network (port 9100) or
 * USB receipt printer.
 */
class NetWorkPortfun {
	private final Context context;

	NetWorkPortfun(Context context) {
		this.context = context;
	}

	void test9100Print() {
		ReceiptPrinter printer = new ReceiptPrinter(context);
		printer.printItems(SerialPrinterFactory.buildReceiptTemplate(context));
		printer.feedLines();
		printer.close();
	}

	void testusbPrint() {
		test9100Print();
	}
}
