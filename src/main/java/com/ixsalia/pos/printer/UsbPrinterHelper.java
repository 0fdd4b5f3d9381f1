/*
 * Finds attached USB printers through UsbPrintManager and identifies each one by a
 * "vendorId_productId" key. findDevice matches a stored key to a device, and listDevices reports
 * every device's key with its permission state.
 */
package com.ixsalia.pos.printer;

import com.landenix.usbprint.PrinterDevice;
import com.landenix.usbprint.UsbPrintManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * USB 打印 设备控制 工具类
 *
 */
public class UsbPrinterHelper {

	public static PrinterDevice findDevice(UsbPrintManager uManager,String key) {
		ArrayList<PrinterDevice> list = uManager.listDevices();
		for (PrinterDevice pd : list) {
			int vendorId = pd.usbDevice.getVendorId();
			int productId = pd.usbDevice.getProductId();

			// For vendor 1155 and product 22304 the key is "1155_22304", the same form
			// ReceiptPrinter stores as usbKey.
			String printerKey = vendorId + "_" + productId;
			if (printerKey.equals(key)) {
				return pd;
			}
		}
		// Returns null when no attached device matches the key, including when the list is empty.
		return null;
	}
	
	/**
	 * 查找所有挂载的USB 打印设备
	 * @return
	 */
	 public static ArrayList<HashMap<String,Object>> listDevices(UsbPrintManager uManager){
		ArrayList<PrinterDevice> list = uManager.listDevices();
		
		ArrayList<HashMap<String, Object>> listDevices = new ArrayList<HashMap<String, Object>>();
		
		for (PrinterDevice printerDevice : list) {
			HashMap<String, Object> map = new HashMap<String,Object>();
			// One map per attached device, in the manager's list order, holding the key and
			// whether permission is already granted.
			map.put("key", printerDevice.usbDevice.getVendorId()+"_"+ printerDevice.usbDevice.getProductId());
			map.put("", uManager.hasPermission(printerDevice));
			listDevices.add(map);
		}
		
		return listDevices;
	}
}
