/*
 * Turns one endpoint subdirectory of a sysfs USB interface into four numbers and, by reflection,
 * into an Android UsbEndpoint. fromDirectory reads the attribute files through SysfsPath and
 * parses them as hexadecimal. toUsbEndpoint then passes those numbers to the UsbEndpoint
 * constructor.
 */
package com.ixsalia.print.model.type.usb.a;

import android.hardware.usb.UsbEndpoint;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class EndpointDescriptor {
    private final int address;
    private final int attributes;
    private final int maxPacketSize;
    private final int interval;

    public EndpointDescriptor(int address, int attributes, int maxPacketSize,
                              int interval) {
        this.address = address;
        this.attributes = attributes;
        this.maxPacketSize = maxPacketSize;
        this.interval = interval;
    }

    public static EndpointDescriptor fromDirectory(File file) {
        // A null, missing or non-directory argument gives null rather than an exception, so
        // callers can simply skip it.
        if (file == null)
            return null;
        if (!file.exists())
            return null;
        if (!file.isDirectory())
            return null;
        SysfsPath connector = new SysfsPath(file.getAbsolutePath());
        String bEndpointAddress = connector.readAttribute("bEndpointAddress");
        String bInterval = connector.readAttribute("bInterval");
        String bLength = connector.readAttribute("bLength");
        String bmAttributes = connector.readAttribute("bmAttributes");
        String direction = connector.readAttribute("direction");
        String interval = connector.readAttribute("interval");
        String type = connector.readAttribute("type");
        String uevent = connector.readAttribute("uevent");
        String maxPacketSizeString = connector.readAttribute("wMaxPacketSize");

        // Each value is parsed in base 16, so "81" becomes 129 and "0040" becomes 64; a missing or
        // unreadable file yields "" and therefore 0.
        int address = SysfsUtils.parseIntRadix(bEndpointAddress, 16);
        int attributes = SysfsUtils.parseIntRadix(bmAttributes, 16);
        int maxPaket = SysfsUtils.parseIntRadix(maxPacketSizeString, 16);
        int mInterval = SysfsUtils.parseIntRadix(bInterval, 16);

        EndpointDescriptor endpointDescriptor = null;
        // An address of 0, which is also what an absent bEndpointAddress parses to, means no
        // descriptor is built and null is returned.
        if (address != 0) {
            endpointDescriptor = new EndpointDescriptor(address, attributes,
                    maxPaket, mInterval);
        }
        return endpointDescriptor;
    }


    // builds an UsbEndpoint through its hidden constructor
    public UsbEndpoint toUsbEndpoint() {
        Class<?> cls = UsbEndpoint.class;
        try {
            Constructor<?> constructor = cls.getDeclaredConstructor(int.class,
                    int.class, int.class, int.class);
            return (UsbEndpoint) (constructor.newInstance(
                    address, attributes, maxPacketSize, interval));
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            // Any reflection failure is only printed; the method then returns null, so callers can
            // receive null endpoints.
            e.printStackTrace();
        }
        return null;
    }
}
