/*
 * Lists USB device directories under /sys/bus/usb/devices, builds a SysfsDevice for each accepted
 * entry and keys the results by device node; each getDevices call rescans.
 */
package com.ixsalia.print.model.type.usb.a;

import java.io.File;
import java.util.HashMap;

public class SysfsScanner {
    private HashMap<String, SysfsDevice> devices = new HashMap<String, SysfsDevice>();

    private void scan(String path) {
        // The same map is cleared and refilled on each scan, so a map returned earlier changes
        // with the next getDevices call.
        devices.clear();
        File directory = new File("/sys/bus/usb/devices");
        File[] devDirList = directory.listFiles(new DeviceNameFilter(this));
        // If the directory cannot be listed, the map is left empty.
        if (devDirList == null) {
            return;
        }
        for (File devFile : devDirList) {
            SysfsDevice device = SysfsDevice.fromDirectory(devFile);
            if (device != null) {
                devices.put(device.getDevNode(), device);
            }
        }
    }

    public HashMap<String, SysfsDevice> getDevices() {
        scan("/sys/bus/usb/devices/");
        return devices;
    }
}
