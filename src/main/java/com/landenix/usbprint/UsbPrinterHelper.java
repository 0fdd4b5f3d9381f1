/*
 * Prints jobs on one selected USB printer. A printer is chosen with selectDevice,
 * selectSingleDevice or setCurrentDevice. submit then queues a PrintJobTask on one shared
 * single-thread executor; the task calls executePrintJob, which opens the selected device, claims
 * its printer interface, sends an init command and each item, and returns a numeric result code
 * through the Future. All data goes through transferBytes as queued UsbRequests, one chunk of up
 * to 4096 bytes at a time.
 */
package com.landenix.usbprint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class UsbPrinterHelper {
	private static UsbPrinterHelper instance = null;

	/**
	 * Shared by all submissions, so jobs run strictly one after another in the order they were
	 * submitted.
	 */
	private static ExecutorService executor = Executors.newSingleThreadExecutor();

	private static HashSet<PrinterDevice> devices = new HashSet<>();

	private static HashMap<PrinterDevice, ExecutorService> executors = new HashMap<>();

	private UsbManager usbManager;

	private Context context = null;

	/**
	 * The printer that executePrintJob uses. It is read when a job runs, so changing it also
	 * redirects jobs that are queued but not yet started.
	 */
	private PrinterDevice selectedDevice = null;

	private UsbPrinterHelper(Context context) throws InstantiationException {
		this.context = context;

		usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		if (usbManager == null)
			throw new InstantiationException("Usb not supported on this device");
	}

	/**
	 * Encodes text as GB2312; 9 is returned only when that charset is unavailable.
	 */
	private int sendString(UsbDeviceConnection connection, UsbEndpoint ep, String data) {
		int result = 9;
		try {
			byte[] b = data.getBytes("GB2312");
			result = transferBytes(connection, ep, b);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	private int sendBytes(UsbDeviceConnection connection, UsbEndpoint ep, byte[] data) {
		return transferBytes(connection, ep, data);
	}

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
	 * Returns null when the device has no USB service; the first context passed is the one kept.
	 */
	public static UsbPrinterHelper getInstance(Context context) {
		if (instance == null) {
			try {
				instance = new UsbPrinterHelper(context);
			} catch (InstantiationException e) {
				e.printStackTrace();
			}
		}
		return instance;
	}

	/**
	 * Same table as UsbPrintManager.getErrorMessage; codes not listed, such as 11, give an empty
	 * string.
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

	/**
	 * Same image path as in the manager, but sent through transferBytes; an asset that cannot be
	 * opened returns 7.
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
		byte[] imageBytes = EscPosEncoder.toRasterBytes(bitmap);
		os.write(imageBytes, 0, imageBytes.length);
		byte[] b = EscPosEncoder.setLeftMargin(31);
		os.write(b, 0, b.length);
		return transferBytes(connection, ep, os.toByteArray());
	}

	// sends the data in chunks of at most 4096 bytes, each as its own queued request
	private synchronized int transferBytes(UsbDeviceConnection connection, UsbEndpoint ep, byte[] bytes) {
		byte[] request = null;
		int offset = 0, length = bytes.length;
		while (length > 4096) {
			request = Arrays.copyOfRange(bytes, offset, offset + 4096);
			offset += 4096;
			length = bytes.length - offset;
			UsbRequest r = new UsbRequest();
			r.initialize(connection, ep);
			// When queue returns false the request could not be submitted; it is closed, 5 is
			// returned and the remaining chunks are skipped.
			if (!r.queue(ByteBuffer.wrap(request), request.length)) {
				r.close();
				return 5;
			}
			// requestWait blocks until some request on the connection completes; any request other
			// than the one just queued counts as failure (5). Because the method is synchronized,
			// this helper has only one request outstanding at a time.
			UsbRequest rr = connection.requestWait();
			if (rr != r) {
				r.close();
				return 5;
			}
			r.close();
		}
		if (length > 0) {
			request = Arrays.copyOfRange(bytes, offset, offset + length);
			offset += length;
			UsbRequest r = new UsbRequest();
			r.initialize(connection, ep);
			if (!r.queue(ByteBuffer.wrap(request), request.length)) {
				r.close();
				return 5;
			}
			UsbRequest rr = connection.requestWait();
			if (rr != r) {
				r.close();
				return 5;
			}
			r.close();
		}
		// An empty array also returns 0, since no request is queued.
		return 0;
	}

	/**
	 * Uses the same result codes as UsbPrintManager.executePrintJob, and again only the last
	 * item's code is returned; an empty job still sends the init command and returns 0.
	 */
	int executePrintJob(PrintJob job) {
		int result;
		if (selectedDevice == null) {
			result = 4;
		} else {
			result = 0;
			ArrayList<PrintItem> printOut = job.getItems();
			if (!hasPermission(selectedDevice)) {
				result = 2;
			} else {
				UsbDeviceConnection connection = usbManager.openDevice(selectedDevice.device);
				if (connection == null)
					result = 1;
				else {
					boolean code = connection.claimInterface(selectedDevice.usbInterface, true);
					if (!code) {
						result = 10;
					} else {
						UsbEndpoint outEndpoint = selectedDevice.endpoint;
						// The printer-reset command goes out before any item, and its result is
						// ignored.
						sendBytes(connection, outEndpoint, EscPosEncoder.initPrinter());
						for (PrintItem printItem : printOut) {
							switch (printItem.type) {
							case 1:
								result = sendString(connection, outEndpoint, (printItem.data).toString());
								break;
							case 2:
								// An image 1024 or more pixels wide throws from toRasterBytes, and
								// the exception leaves this method.
								result = printImageFromAssets(connection, selectedDevice.endpoint, (printItem.data).toString());
								break;
							case 4:
								// Type 4 data must already be a byte[].
								result = sendBytes(connection, selectedDevice.endpoint, (byte[]) printItem.data);
								break;
							default:
								result = 6;
								break;
							}
						}
						connection.releaseInterface(this.selectedDevice.usbInterface);
						connection.close();
						Log.d("tag", getErrorMessage(result));
					}
				}
			}
		}
		return result;
	}

	private HashMap<String, UsbDevice> getDeviceList(Context context) {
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

	/**
	 * The Future yields the result code once the job has run; the selected device is read at that
	 * time, not at submission.
	 */
	public Future<Integer> submit(PrintJob share) {
		return executor.submit(new PrintJobTask(this, share));
	}

	/**
	 * Accepts null, which makes later jobs return 4.
	 */
	public void setCurrentDevice(PrinterDevice PrinterDevices) {
		selectedDevice = PrinterDevices;
	}

	public boolean isDeviceSelected() {
		return (getCurrentDevice() != null);
	}

	/**
	 * null clears the selection and returns true; a device that is not a usable printer leaves the
	 * current selection unchanged and returns false.
	 */
	public boolean selectDevice(UsbDevice device) {
		if (device == null) {
			selectedDevice = null;
			return true;
		}
		PrinterDevice printerDevice = createDevice(device);
		if (printerDevice != null)
			selectedDevice = printerDevice;
		else
			return false;
		return true;
	}

	/**
	 * Selects only when exactly one printer is attached; with none or several it returns false and
	 * keeps the previous selection.
	 */
	public boolean selectSingleDevice() {
		ArrayList<PrinterDevice> list = listDevices();
		if (list.size() == 1) {
			PrinterDevice device = list.get(0);
			setCurrentDevice(device);
			return true;
		}
		return false;
	}

	public boolean isSupported(UsbDevice device) {
		return (createDevice(device) != null);
	}

	/**
	 * Needs a non-null device; executePrintJob checks for null before calling this.
	 */
	public boolean hasPermission(PrinterDevice printerDevice) {
		return hasPermission(printerDevice.device);
	}

	public PrinterDevice getCurrentDevice() {
		return this.selectedDevice;
	}

	/**
	 * Unlike the manager's version, it neither checks the device node file nor records permission.
	 * It returns null for no interfaces, no printer-class interface, no OUT endpoint or no name.
	 */
	public PrinterDevice createDevice(UsbDevice device) {
		PrinterDevice printerDevice = null;
		String path = device.getDeviceName();
		if (device.getInterfaceCount() != 0) {
			UsbInterface printerInterface = findPrinterInterface(device);
			if (printerInterface != null) {
				UsbEndpoint printerEndpoint = findOutEndpoint(printerInterface);
				if (path != null && printerEndpoint != null) {
					printerDevice = new PrinterDevice(path, device, printerInterface, printerEndpoint);
				}
			}
		}
		return printerDevice;
	}

	public ArrayList<PrinterDevice> listDevices() {
		return toDeviceList(getDeviceList(context));
	}

	public boolean hasPermission(UsbDevice device) {
		return usbManager.hasPermission(device);
	}
}
