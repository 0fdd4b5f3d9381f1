/*
 * Builds a snapshot of one USB device directory under sysfs: its device node path, ids, class
 * codes, strings and the interfaces found beneath it. fromDirectory reads the attribute files
 * through SysfsPath, derives the node from the uevent file and parses the ids as hexadecimal. It
 * then calls InterfaceDescriptor.fromDirectory on each subdirectory whose name contains a colon
 * and stores the results with setInterfaces. The device node returned by getDevNode is the key
 * SysfsScanner uses for its map.
 */
package com.ixsalia.print.model.type.usb.a;

import java.io.File;
import java.util.ArrayList;

public class SysfsDevice {

    private String devNode;
    private String product;
    private String manufacturer;
    private String serial;
    private int vendorId;
    private int productId;
    private int deviceClass;
    private int deviceSubClass;
    private int deviceProtocol;
    /**
     * Package-visible and filled after construction by setInterfaces; fromDirectory sets it,
     * possibly to an empty array.
     */
    InterfaceDescriptor[] interfaces;

    public SysfsDevice(String devNode,
                       int vendorId,
                       int productId,
                       String product,
                       String manufacturer,
                       int deviceClass,
                       int deviceSubClass,
                       int deviceProtocol,
                       String serial) {
        // The constructor only copies its arguments; interfaces stays null until setInterfaces is
        // called.
        this.devNode = devNode;
        this.productId = productId;
        this.vendorId = vendorId;
        this.product = product;
        this.manufacturer = manufacturer;
        this.deviceClass = deviceClass;
        this.deviceSubClass = deviceSubClass;
        this.deviceProtocol = deviceProtocol;
        this.serial = serial;
    }

    public static SysfsDevice fromDirectory(File file) {
        // Null, missing or non-directory input gives null.
        if (file == null) return null;
        if (!file.exists()) return null;
        if (!file.isDirectory()) return null;
        SysfsPath connector = new SysfsPath(file.getAbsolutePath());
        // Each attribute comes back trimmed, or as "" when its file is absent or unreadable, so
        // later parsing never sees null.
        String authorized = connector.readAttribute("authorized");
        String avoid_reset_quirk = connector.readAttribute("avoid_reset_quirk");
        String bcdDevice = connector.readAttribute("bcdDevice");
        String bConfigurationValue = connector.readAttribute("bConfigurationValue");
        String bDeviceClass = connector.readAttribute("bDeviceClass");
        String bDeviceProtocol = connector.readAttribute("bDeviceProtocol");
        String bDeviceSubClass = connector.readAttribute("bDeviceSubClass");
        String bmAttributes = connector.readAttribute("bmAttributes");
        String bMaxPacketSize0 = connector.readAttribute("bMaxPacketSize0");
        String bMaxPower = connector.readAttribute("bMaxPower");
        String bNumConfigurations = connector.readAttribute("bNumConfigurations");
        String bNumInterfaces = connector.readAttribute("bNumInterfaces");
        String busnum = connector.readAttribute("busnum");
        String configuration = connector.readAttribute("configuration");
        String descriptors = connector.readAttribute("descriptors");
        String dev = connector.readAttribute("dev");
        String devnum = connector.readAttribute("devnum");
        String devpath = connector.readAttribute("devpath");
        String idProduct = connector.readAttribute("idProduct");
        String idVendor = connector.readAttribute("idVendor");
        String manufacturer = connector.readAttribute("manufacturer");
        String maxchild = connector.readAttribute("maxchild");
        String product = connector.readAttribute("product");
        String quirks = connector.readAttribute("quirks");
        String removable = connector.readAttribute("removable");
        String remove = connector.readAttribute("remove");
        String serial = connector.readAttribute("serial");
        String speed = connector.readAttribute("speed");
        String uevent = connector.readAttribute("uevent");
        String urbnum = connector.readAttribute("urbnum");
        String version = connector.readAttribute("version");
        // the device node name comes from the "DEVNAME=..." line of uevent
        String dev_name = null;
        // A uevent line "DEVNAME=bus/usb/001/002" gives dev_name "bus/usb/001/002", since the
        // substring skips the key and its '=' sign; only the first matching line is used.
        for (String line : uevent.split("\n")) {
            if (line.startsWith("DEVNAME")) {
                dev_name = line.substring("DEVNAME".length() + 1);
                break;
            }
        }
        // Without a DEVNAME line there is no node to key the device by, so the device is skipped;
        // this includes an empty uevent, where split yields one empty string.
        if (dev_name == null) return null;
        // With the example above, this gives "/dev/bus/usb/001/002".
        String dev_node = "/dev/" + dev_name;
        // Ids and class codes are hexadecimal in sysfs, so an idVendor of "1a2b" parses to 6699;
        // unparsable values become 0.
        int vendor_id = SysfsUtils.parseIntRadix(idVendor, 16);
        int product_id = SysfsUtils.parseIntRadix(idProduct, 16);
        int device_class = SysfsUtils.parseIntRadix(bDeviceClass, 16);
        int device_subclass = SysfsUtils.parseIntRadix(bDeviceSubClass, 16);
        int device_protocol = SysfsUtils.parseIntRadix(bDeviceProtocol, 16);
        SysfsDevice device = new SysfsDevice(dev_node, vendor_id, product_id,
                product, manufacturer, device_class, device_subclass,
                device_protocol, serial);
        // Interface directories are the entries whose names contain ':'; those that
        // InterfaceDescriptor.fromDirectory rejects are left out.
        File[] interfaceFileList = file.listFiles(new ColonNameFilter());
        ArrayList<InterfaceDescriptor> list = new ArrayList<InterfaceDescriptor>();
        for (File interfaceFile : interfaceFileList) {
            InterfaceDescriptor interfaceDesc = InterfaceDescriptor
                    .fromDirectory(interfaceFile);
            if (interfaceDesc != null) {
                list.add(interfaceDesc);
            }
        }
        device.setInterfaces(list
                .toArray(new InterfaceDescriptor[0]));
        return device;
    }

    public String getDevNode() {
        return devNode;
    }

    public void setInterfaces(InterfaceDescriptor[] array) {
        interfaces = array;
    }

    public String getProduct() {
        return product;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public InterfaceDescriptor[] getInterfaces() {
        // Returns the stored array itself, so changes the caller makes to it show in this device.
        return interfaces;
    }
}
