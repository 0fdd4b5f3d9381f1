/*
 * Reads one interface subdirectory of a sysfs USB device into interface numbers plus the endpoints
 * found under it, and can turn the result into an Android UsbInterface by reflection.
 * fromDirectory parses the interface attributes, then calls EndpointDescriptor.fromDirectory on
 * each "ep" subdirectory and stores the non-null results with setEndpoints. toUsbInterface
 * converts each stored endpoint with toUsbEndpoint and attaches them through the hidden
 * setEndpoints method.
 */
package com.ixsalia.print.model.type.usb.a;

import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.os.Parcelable;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class InterfaceDescriptor {
    private final int interfaceNumber;
    private final int alternateSetting;
    private final String name;
    private final int interfaceClass;
    private final int interfaceSubClass;
    private final int interfaceProtocol;
    /**
     * Not final: it is filled after construction by setEndpoints and read by toUsbInterface, which
     * expects it to be set.
     */
    private EndpointDescriptor[] endpoints;

    public InterfaceDescriptor(int interfaceNumber, int alternateSetting,
                               String name, int interfaceClass,
                               int interfaceSubClass, int interfaceProtocol) {
        this.interfaceNumber = interfaceNumber;
        this.alternateSetting = alternateSetting;
        this.name = name;
        this.interfaceClass = interfaceClass;
        this.interfaceSubClass = interfaceSubClass;
        this.interfaceProtocol = interfaceProtocol;
    }

    public static InterfaceDescriptor fromDirectory(File file) {
        // Null, missing or non-directory input gives null.
        if (file == null)
            return null;
        if (!file.exists())
            return null;
        if (!file.isDirectory())
            return null;
        SysfsPath connector = new SysfsPath(file.getAbsolutePath());
        String bAlternateSetting = connector.readAttribute("bAlternateSetting");
        String bInterfaceClass = connector.readAttribute("bInterfaceClass");
        String bInterfaceNumber = connector.readAttribute("bInterfaceNumber");
        String bInterfaceProtocol = connector.readAttribute("bInterfaceProtocol");
        String bInterfaceSubClass = connector.readAttribute("bInterfaceSubClass");
        String bNumEndpoints = connector.readAttribute("bNumEndpoints");
        String modalias = connector.readAttribute("modalias");
        String supports_autosuspend = connector
                .readAttribute("supports_autosuspend");
        String uevent = connector.readAttribute("uevent");

        // Number, class, subclass and protocol are parsed as hexadecimal, while the alternate
        // setting is parsed as decimal; any missing or unparsable value becomes 0, so a class of
        // "ff" gives 255.
        int interfaceNumber = SysfsUtils
                .parseIntRadix(bInterfaceNumber, 16);
        int alternateSetting = SysfsUtils.parseDecimal(bAlternateSetting);
        int interfaceClass = SysfsUtils.parseIntRadix(bInterfaceClass, 16);
        int interfaceSubClass = SysfsUtils.parseIntRadix(bInterfaceSubClass, 16);
        int interfaceProtocol = SysfsUtils.parseIntRadix(
                bInterfaceProtocol, 16);
        // The name is null here, so interfaces built this way carry no name into toUsbInterface.
        InterfaceDescriptor interfaceDesc = new InterfaceDescriptor(
                interfaceNumber, alternateSetting, null, interfaceClass, interfaceSubClass,
                interfaceProtocol);
        // Endpoints for which EndpointDescriptor.fromDirectory returns null, such as those with
        // address 0, are dropped, so the array can be shorter than the number of "ep" entries.
        File[] endpointFileList = file.listFiles(new EndpointNameFilter());
        ArrayList<EndpointDescriptor> list = new ArrayList<EndpointDescriptor>();
        for (File endpointFile : endpointFileList) {
            EndpointDescriptor endpoint = EndpointDescriptor
                    .fromDirectory(endpointFile);
            if (endpoint != null) {
                list.add(endpoint);
            }
        }
        interfaceDesc.setEndpoints(list
                .toArray(new EndpointDescriptor[0]));
        return interfaceDesc;

    }

    // builds an UsbInterface through its hidden constructor and setEndpoints method
    public UsbInterface toUsbInterface() {

        Class<?> cls = UsbInterface.class ;
        try {
            Constructor<?> cstr = cls.getDeclaredConstructor(int.class,int.class,String.class,int.class,int.class,int.class);
            UsbInterface usbInterface = (UsbInterface)(cstr.newInstance(interfaceNumber,alternateSetting,name,interfaceClass,interfaceSubClass,interfaceProtocol));
            // setEndpoints is looked up with a Parcelable[] parameter, and a UsbEndpoint[] is
            // accepted for it because Java arrays are covariant.
            Method method = UsbInterface.class.getDeclaredMethod("setEndpoints" , android.os.Parcelable[].class) ;
            UsbEndpoint[] endpoints2 = new UsbEndpoint[endpoints.length];
            for(int i=0;i< endpoints.length; i++) {
                // An endpoint whose reflective build fails stays in the array as a null entry.
                endpoints2[i] = endpoints[i].toUsbEndpoint();
            }
            // The array is wrapped in an Object[] so that invoke passes it as the single argument
            // instead of spreading its elements as separate arguments.
            method.invoke(usbInterface, new Object[]{endpoints2});
            return usbInterface ;
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            // Reflection failures are printed and lead to a null result.
            e.printStackTrace();
        }
        return null;
    }

    public void setEndpoints(EndpointDescriptor[] endpoints) {
        this.endpoints = endpoints;
    }
}
