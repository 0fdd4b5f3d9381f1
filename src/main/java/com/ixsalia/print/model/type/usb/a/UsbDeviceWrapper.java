/*
 * Pairs an Android UsbDevice with a serial number and product name that callers supply separately;
 * both stay null until set, and the wrapped device cannot be replaced.
 */
package com.ixsalia.print.model.type.usb.a;

import android.hardware.usb.UsbDevice;

public class UsbDeviceWrapper {
    private final UsbDevice device;
    private String serialNumber = null;
    private String productName = null;

    public UsbDeviceWrapper(UsbDevice device) {
        this.device = device;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public UsbDevice getDevice() {
        return device;
    }
}
