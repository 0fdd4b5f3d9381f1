package com.ixsalia.print.model.type.usb.a;

import java.io.File;
import java.io.FilenameFilter;

class DeviceNameFilter implements FilenameFilter {
    final SysfsScanner scanner;

    DeviceNameFilter(SysfsScanner scanner) {
        this.scanner = scanner;
    }

    // skips root hubs ("usb*"), interface entries (containing ':') and names with '0' as third character
    @Override
    public boolean accept(File dir, String name) {
        // Names shorter than three characters skip the last test, e.g. "1-1" passes while "usb1"
        // and "1-1:1.0" do not.
        return !name.startsWith("usb") && !name.contains(":")
                && !(name.length() >= 3 && name.charAt(2) == '0');
    }
}
