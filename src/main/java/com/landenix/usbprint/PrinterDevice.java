package com.landenix.usbprint;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

/**
 * A USB printer: its device node path, the device, its printer-class interface and OUT endpoint.
 * device and usbDevice are the same device. Two entries are equal when their paths are.
 */
public class PrinterDevice {
	public String path;
	public UsbDevice device;
	public UsbDevice usbDevice;
	public UsbInterface usbInterface;
	public UsbEndpoint endpoint;
	public boolean permissionGranted;

	public PrinterDevice(String path, UsbDevice device, UsbInterface usbInterface, UsbEndpoint endpoint) {
		this.path = path;
		this.device = device;
		this.usbDevice = device;
		this.usbInterface = usbInterface;
		this.endpoint = endpoint;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof PrinterDevice && path.equals(((PrinterDevice) o).path);
	}

	@Override
	public int hashCode() {
		return path.hashCode();
	}
}
