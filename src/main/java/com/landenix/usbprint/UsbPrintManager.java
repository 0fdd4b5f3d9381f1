/*
 * Finds USB printers through Android's UsbManager and sends ESC/POS print jobs to them over bulk
 * transfers. createDevice keeps a USB device only if it has a printer-class interface with an OUT
 * endpoint and an existing device node. connectAll and addDevice put such devices into a static
 * set, and printAll or print queue a task on a per-device single-thread executor keyed by device
 * id. Each task calls executePrintJob, which checks permission, opens the device, claims its
 * interface, sends every item and returns a numeric code that getErrorMessage turns into text.
 */
package com.landenix.usbprint;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UsbPrintManager {
	/**
	 * Created lazily; it stays null when the device has no USB service, so getInstance tries again
	 * on each later call.
	 */
	private static UsbPrintManager instance = null;

	/**
	 * Printers registered through addDevice or connectAll; printAll and shutdownAll iterate over
	 * this set.
	 */
	private static HashSet<PrinterDevice> devices = new HashSet<PrinterDevice>();
	/**
	 * One executor per USB device id, created on demand by getExecutor, so jobs for one printer
	 * run one after another while different printers print in parallel.
	 */
	private static HashMap<Integer, ExecutorService> executors = new HashMap<Integer, ExecutorService>();

	private UsbManager usbManager;
	private Context context = null;

	private boolean logEnabled = true;

	/**
	 * Throws when the system offers no USB service; getInstance catches this and returns null
	 * instead.
	 */
	private UsbPrintManager(Context context) throws InstantiationException {
		this.context = context;

		usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		if (usbManager == null)
			throw new InstantiationException("Usb not supported on this device");
	}

	/**
	 * Text is encoded as GB2312. The result starts at 9, so an unavailable charset reports a
	 * decode error; otherwise sendBytes supplies the code.
	 */
	private int sendString(UsbDeviceConnection connection, UsbEndpoint ep, String data) {
		int result = 9;
		try {
			byte[] b = data.getBytes("GB2312");
			result = sendBytes(connection, ep, b);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	// bulk-transfers the data in chunks of at most 4096 bytes
	private int sendBytes(UsbDeviceConnection connection, UsbEndpoint ep, byte[] data) {
		int result = 0;
		byte[] buffer;
		int offset = 0, length = data.length;
		int transferred = 0;
		// Example: 10000 bytes go out as 4096, then 4096, then 1808 in the final block.
		while (length > 4096) {
			buffer = Arrays.copyOfRange(data, offset, offset + 4096);
			offset += 4096;
			length = data.length - offset;
			// bulkTransfer returns the number of bytes sent or a negative value on failure, and
			// either is added into the running total.
			transferred += connection.bulkTransfer(ep, buffer, buffer.length, getTimeout(buffer.length));
		}
		if (length > 0) {
			buffer = Arrays.copyOfRange(data, offset, offset + length);
			offset += length;
			transferred += connection.bulkTransfer(ep, buffer, buffer.length, getTimeout(buffer.length));
		}
		// A failed chunk adds its negative value, so 5 comes only when the total drops below zero,
		// as with a single failed chunk. A failure after successful chunks leaves a positive total
		// that does not match and gives 3. A matching total gives 0.
		if (transferred < 0) {
			result = 5;
		} else if (transferred != data.length) {
			result = 3;
		}
		return result;
	}

	/**
	 * Returns the first OUT endpoint of the interface, or null if it has only IN endpoints or
	 * none.
	 */
	private UsbEndpoint findOutEndpoint(UsbInterface usbInterface) {
		UsbEndpoint usbEndpoint = null;
		int epCount = usbInterface.getEndpointCount();
		for (int i = 0; i < epCount; ++i) {
			usbEndpoint = usbInterface.getEndpoint(i);
			if (usbEndpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
				return usbEndpoint;
			}
		}
		return null;
	}

	/**
	 * Only the context passed to the first successful call is kept; later contexts are ignored.
	 */
	public static UsbPrintManager getInstance(Context context) {
		if (instance == null) {
			try {
				instance = new UsbPrintManager(context);
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}
		return instance;
	}

	/**
	 * Codes not listed, including 11 and any negative number, map to the empty string; 0 is the
	 * success code.
	 */
	public static String getErrorMessage(int code) {
		String s = "";
		switch (code) {
		case 0:
			s = "printer active";
			break;
		case 1:
			s = "device not found";
			break;
		case 2:
			s = "no permission for the device";
			break;
		case 3:
			s = "data transfer lost";
			break;
		case 4:
			s = "no printer connected";
			break;
		case 5:
			s = "printer error";
			break;
		case 6:
			s = "not supported data type";
			break;
		case 7:
			s = "internal error";
			break;
		case 8:
			s = "timeout";
			break;
		case 9:
			s = "decode error";
			break;
		case 10:
			s = "claim interface failed";
			break;
		case 12:
			s = "execute error";
			break;
		}
		return s;
	}

	private ArrayList<PrinterDevice> toDeviceList(HashMap<String, UsbDevice> devices) {
		ArrayList<PrinterDevice> result = new ArrayList<>();
		for (Map.Entry<String, UsbDevice> entry : devices.entrySet()) {
			PrinterDevice printerDevice = createDevice(entry.getValue());
			if (printerDevice != null)
				result.add(printerDevice);
		}
		return result;
	}

	void log(String s) {
		if (logEnabled){
			Log.d("UsbPrintManager", s);
		}
	}

	/**
	 * A fixed 5000 ms is used for every chunk; the length argument does not change it.
	 */
	private int getTimeout(int length) {
		return 5000;
	}

	/**
	 * Loads an asset image, encodes it as raster bands and sends everything in one sendBytes call.
	 * An asset that cannot be opened returns 7 before anything is sent.
	 */
	private int printImageFromAssets(UsbDeviceConnection connection, UsbEndpoint ep, String path) {
		BufferedInputStream bis = null;
		try {
			bis = new BufferedInputStream(context.getAssets().open(path));
		} catch (IOException e) {
			e.printStackTrace();
			return 7;
		}
		Bitmap bitmap = BitmapFactory.decodeStream(bis);
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		byte[] e = { 0, 0, 0, 0, 0, 0, 0, 0, 27, (byte) 64 };
		os.write(e, 0, e.length);
		// An image 1024 or more pixels wide makes toRasterBytes throw, and that exception leaves
		// executePrintJob.
		byte[] imageBytes = EscPosEncoder.toRasterBytes(bitmap);
		os.write(imageBytes, 0, imageBytes.length);
		byte[] b = EscPosEncoder.setLeftMargin(31);
		os.write(b, 0, b.length);
		return sendBytes(connection, ep, os.toByteArray());
	}

	/**
	 * Returns 4 for no device, 2 for no permission, 1 when the device cannot be opened and 10 when
	 * the claim fails. Otherwise it returns the code of the last item sent, so a later success
	 * hides an earlier failure, and an empty job gives 0.
	 */
	public final int executePrintJob(PrinterDevice printerDevice, PrintJob job) {
		int result;
		if (printerDevice == null) {
			result = 4;
		} else {
			result = 0;
			ArrayList<PrintItem> printOut = job.getItems();
			if (!hasPermission(printerDevice)) {
				result = 2;
			} else {
				UsbDeviceConnection connection = usbManager.openDevice(printerDevice.device);
				if (connection == null)
					result = 1;
				else {
					// force=true lets Android detach a kernel driver that holds the interface, so
					// this app can claim it.
					boolean code = connection.claimInterface(printerDevice.usbInterface, true);
					if (!code) {
						result = 10;
					} else {
						UsbEndpoint outEndpoint = printerDevice.endpoint;
						// Items go out in list order over one connection; an unknown type sets 6,
						// but the loop goes on to the next item.
						for (PrintItem printItem : printOut) {
							switch (printItem.type) {
							case 1:
								result = sendString(connection, outEndpoint, (printItem.data).toString());
								break;
							case 2:
								result = printImageFromAssets(connection, printerDevice.endpoint,
										(printItem.data).toString());
								break;
							case 4:
								// Type 4 data must be a byte[]; any other object throws
								// ClassCastException here.
								result = sendBytes(connection, printerDevice.endpoint, (byte[]) printItem.data);
								break;
							default:
								result = 6;
								break;
							}
						}
						connection.releaseInterface(printerDevice.usbInterface);
						connection.close();
						Log.d("tag", getErrorMessage(result));
					}
				}
			}
		}
		return result;
	}

	private HashMap<String, UsbDevice> getDeviceList(Context context) {
		UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		return usbManager.getDeviceList();
	}

	private UsbInterface findPrinterInterface(UsbDevice device) {
		UsbInterface usbInterface = null;
		int count = device.getInterfaceCount();
		for (int i = 0; i < count; ++i) {
			usbInterface = device.getInterface(i);
			if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
				return usbInterface;
			}
		}
		return null;
	}

	private boolean isDeviceFileMissing(PrinterDevice printer) {
		File f = new File(printer.path);
		return !f.exists();
	}

	/**
	 * Builds a new set from the devices attached now, without changing the registered static set.
	 */
	public HashSet<PrinterDevice> getConnectedDevices() {
		HashMap<String, UsbDevice> list = getDeviceList(context);
		HashSet<PrinterDevice> devices = new HashSet<PrinterDevice>();
		for (Map.Entry<String, UsbDevice> entry : list.entrySet()) {
			PrinterDevice printerDevice = createDevice(entry.getValue());
			if (printerDevice != null) {
				devices.add(printerDevice);
			}
		}
		return devices;
	}

	/**
	 * Updates the cached permission flag of the first registered printer with the same device id;
	 * ids not in the set are ignored.
	 */
	public void updatePermission(UsbDevice device, boolean value) {
		int id = device.getDeviceId();
		for (PrinterDevice p : devices) {
			if (id == p.device.getDeviceId()) {
				p.permissionGranted = value;
				break;
			}
		}
	}

	/**
	 * Queues the same job once for each registered printer on that printer's executor. The futures
	 * are dropped, so results appear only in the log.
	 */
	public void printAll(PrintJob job) {
		for (PrinterDevice p : devices) {
			getExecutor(p).submit(new DevicePrintTask(this, p, job));
		}
	}

	public void print(PrinterDevice device, PrintJob job) {
		getExecutor(device).submit(new DevicePrintTaskAlt(this, device, job));
	}

	/**
	 * Matches by UsbDevice equality and removes at most one entry; the device's executor stays in
	 * the executor map.
	 */
	public boolean removeDevice(UsbDevice device) {
		boolean result = false;
		Iterator<PrinterDevice> iter = devices.iterator();
		while (iter.hasNext()) {
			if (device.equals(iter.next().device)) {
				iter.remove();
				result = true;
				break;
			}
		}
		return result;
	}

	public boolean addDevice(PrinterDevice device) {
		if (device != null) {
			return devices.add(device);
		}
		return false;
	}

	/**
	 * Keyed by device id rather than by PrinterDevice, so two PrinterDevice objects for one USB
	 * device share an executor.
	 */
	public ExecutorService getExecutor(PrinterDevice device) {
		ExecutorService executor = executors.get(device.device.getDeviceId());
		if (executor == null) {
			executor = Executors.newSingleThreadExecutor();
			executors.put(device.device.getDeviceId(), executor);
		}
		return executor;
	}

	/**
	 * Returns true whenever at least one printer is attached, even if all were already registered
	 * and nothing was added.
	 */
	public boolean connectAll() {
		ArrayList<PrinterDevice> list = listDevices();
		int count = list.size();
		for (int i = 0; i < count; i++) {
			addDevice(list.get(i));
		}
		return count != 0;
	}

	public boolean isSupported(UsbDevice device) {
		return (createDevice(device) != null);
	}

	/**
	 * Returns null for a device that has no interfaces, no printer-class interface, no OUT
	 * endpoint on that interface or no name, or whose device node path does not exist as a file.
	 */
	public PrinterDevice createDevice(UsbDevice device) {
		PrinterDevice printerDevice = null;
		String path = device.getDeviceName();
		if (device.getInterfaceCount() == 0) {
			return printerDevice;
		}

		UsbInterface printerInterface = findPrinterInterface(device);
		if (printerInterface == null) {
			return printerDevice;
		}

		UsbEndpoint printerEndpoint = findOutEndpoint(printerInterface);
		if (!(path == null || printerEndpoint == null)) {
			printerDevice = new PrinterDevice(path, device, printerInterface, printerEndpoint);
			// Permission is read once here; later grants reach this flag only through
			// updatePermission, while executePrintJob asks UsbManager again.
			printerDevice.permissionGranted = hasPermission(printerDevice);
			if (isDeviceFileMissing(printerDevice)) {
				Log.i("tag", "fake printer at " + printerDevice.path);
				printerDevice = null;
			}
		}

		return printerDevice;
	}

	public ArrayList<PrinterDevice> listDevices() {
		return toDeviceList(getDeviceList(context));
	}

	/**
	 * Only drops the map entry; the executor itself is not shut down here.
	 */
	public void removeExecutor(PrinterDevice printer) {
		executors.remove(printer.device.getDeviceId());
	}

	/**
	 * For each registered printer, shutdownNow interrupts the running task and discards queued
	 * ones. A printer without an executor gets one from getExecutor, which is shut down at once.
	 * The devices stay registered.
	 */
	public void shutdownAll() {
		for (PrinterDevice p : devices) {
			getExecutor(p).shutdownNow();
			removeExecutor(p);
		}
	}

	public boolean hasPermission(UsbDevice device) {
		return usbManager.hasPermission(device);
	}

	public boolean hasPermission(PrinterDevice device) {
		return device != null && hasPermission(device.device);
	}

	/**
	 * Does nothing when the device is null or permission is already held. Otherwise the system
	 * asks the user and answers with a broadcast carrying the action string below, limited to this
	 * app's package.
	 */
	public void requestPermission(UsbDevice device) {
		final String PERMISSION_ACTION = "com.ixsalia.USB_PERMISSION";
		if (device == null)
			return;
		if (!usbManager.hasPermission(device)) {
			// FLAG_MUTABLE lets the system add the device and the grant result as extras to the
			// broadcast intent.
			PendingIntent mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(PERMISSION_ACTION).setPackage(context.getPackageName()), PendingIntent.FLAG_MUTABLE);
			usbManager.requestPermission(device, mPermissionIntent);
		}
	}

	public void requestPermission(PrinterDevice device) {
		if (device != null)
			requestPermission(device.device);
	}
}
