/*
 * Resolves attribute names against one sysfs directory and reads each one as trimmed text through
 * SysfsUtils.
 */
package com.ixsalia.print.model.type.usb.a;

import java.io.File;

public class SysfsPath {
    private String basePath;

    public SysfsPath(String path) {
        this.basePath = path;
    }

    public String readAttribute(String name) {
        return SysfsUtils.readFileText(basePath + File.separator + name);
    }
}
