package com.ixsalia.print.model.type.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import com.ixsalia.print.model.PrintRunnable;
import com.ixsalia.print.model.PrintTask;
import com.ixsalia.print.model.PrinterChannel;
import com.ixsalia.print.model.PrinterModel;
import com.landenix.usbprint.PrintItem;
import com.landenix.usbprint.PrintJob;
import com.landenix.usbprint.PrinterDevice;

/**
 * The USB channel of the print framework, on top of the com.landenix.usbprint engine. Result codes
 * are the engine's: 0 printed, 4 no printer connected, others errors.
 */
public class UsbPrintManager implements PrinterChannel {

	private static UsbPrintManager instance;
	private Context context;
	private com.landenix.usbprint.UsbPrintManager engine;

	private UsbPrintManager(Context context) {
		this.context = context;
	}

	/**
	 * The context may be a screen that is not attached yet, so the engine is made at first use.
	 */
	public static UsbPrintManager getInstance(Context context) {
		if (instance == null) {
			instance = new UsbPrintManager(context);
		}
		return instance;
	}

	private com.landenix.usbprint.UsbPrintManager engine() {
		if (engine == null) {
			engine = com.landenix.usbprint.UsbPrintManager.getInstance(context);
		}
		return engine;
	}

	/**
	 * False when the device has no USB host service.
	 */
	public static boolean isUsbAvaliable() {
		return instance != null && instance.engine() != null;
	}

	/**
	 * Null for a device without a printer interface.
	 */
	public UsbPrinterModel convertDeviceToPrinter(UsbDevice device) {
		if (engine() == null || engine().createDevice(device) == null) {
			return null;
		}
		UsbPrinterModel printer = new UsbPrinterModel(device.getVendorId(), device.getProductId(), device.getDeviceName());
		printer.setName(device.getProductName() != null ? device.getProductName() : device.getDeviceName());
		return printer;
	}

	private PrinterDevice findDevice(PrinterModel model) {
		UsbPrinterModel printer = (UsbPrinterModel) model;
		if (engine() != null) {
			for (PrinterDevice device : engine().listDevices()) {
				if (device.device.getVendorId() == printer.getVendorId() && device.device.getProductId() == printer.getProductId()) {
					return device;
				}
			}
		}
		return null;
	}

	public int print(UsbPrinterModel printer, byte[] data) {
		PrintJob job = new PrintJob();
		job.addItem(new PrintItem(4, data));
		return engine() == null ? 4 : engine().executePrintJob(findDevice(printer), job);
	}

	/**
	 * Asks for the device permission when it is missing; the answer arrives as a broadcast.
	 */
	@Override
	public boolean connect(PrinterModel model) {
		PrinterDevice device = findDevice(model);
		if (device != null && !engine().hasPermission(device)) {
			engine().requestPermission(device);
		}
		return isConnected(model);
	}

	@Override
	public void print(PrintTask task) {
		UsbPrinterModel printer = (UsbPrinterModel) task.getPrinter();
		if (print(printer, PrintRunnable.render(task, context)) == 0) {
			task.markPrinted();
		} else {
			printer.setError(true);
			task.markFailed();
		}
	}

	@Override
	public boolean isConnected(PrinterModel model) {
		PrinterDevice device = findDevice(model);
		return device != null && engine().hasPermission(device);
	}
}
