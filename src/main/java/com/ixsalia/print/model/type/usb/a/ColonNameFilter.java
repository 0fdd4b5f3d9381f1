/*
 * Accepts only entry names that contain a colon, which the device scan treats as interface
 * subdirectories.
 */
package com.ixsalia.print.model.type.usb.a;

import java.io.File;
import java.io.FilenameFilter;

class ColonNameFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return name.contains(":");
    }
}
