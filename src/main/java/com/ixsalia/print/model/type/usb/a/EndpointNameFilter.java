/*
 * Accepts only entry names starting with "ep", which the interface scan reads as endpoint
 * subdirectories.
 */
package com.ixsalia.print.model.type.usb.a;

import java.io.File;
import java.io.FilenameFilter;

class EndpointNameFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return name.startsWith("ep");
    }
}
