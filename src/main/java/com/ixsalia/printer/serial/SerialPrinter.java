/*
 * Sends printer data over a serial port opened from settings or from a given path and baud rate, a
 * TCP socket, or a USB printer mirror reached through UsbPrintManager. The serial constructors
 * catch open failures, show a dialog and leave outputStream null, so later writes to the stream
 * are skipped. Receipt printing builds text sections with SerialPrinterFactory and writes them
 * with byte commands between them. Label printing turns item maps into label command text and
 * sends it through sendBytes. close releases whichever channels were opened.
 */
package com.ixsalia.printer.serial;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import android_serialport_api.SerialPort;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.printer.UsbPrinterHelper;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.util.ViewUtil;
import com.landenix.usbprint.PrintItem;
import com.landenix.usbprint.PrintJob;
import com.landenix.usbprint.UsbPrintManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 * TSC Printer Utility class
 *
 */
public class SerialPrinter {

	/**
	 * Reads up to 64 bytes at a time and hands each non-empty chunk to onDataReceived. The
	 * interrupt flag is checked only between reads, and the thread also ends when inputStream is
	 * null or a read throws IOException.
	 */
	protected class ReadThread extends Thread {

		@Override
		public void run() {
			super.run();
			while(!isInterrupted()) {
				int size;
				try {
					// A fresh buffer per read lets onDataReceived keep the array without the next
					// read overwriting it.
					byte[] buffer = new byte[64];
					if (inputStream == null) return;
					size = inputStream.read(buffer);
					if (size > 0) {
						onDataReceived(buffer, size);
					}
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
			}
		}
	}

	protected Context context;

	protected SerialPort serialPort;

	protected OutputStream outputStream;

	protected InputStream inputStream;

	protected Socket socket;

	protected ReadThread readThread;

	private static int defaultTimeout = 20;

	UsbPrintManager syncManager;

	/**
	 * True only when the sync constructor was asked for USB and permission was already granted
	 * then; sendBytes and printCoordinates mirror data only while it is set.
	 */
	boolean syncEnabled = false;

	/**
	 * Read once in the sync constructor and used by sendBytes, while printCoordinates reads the id
	 * from settings again.
	 */
	private String deviceId;


	/**
	 * Opens the port from stored settings and starts the read thread; a baud-rate setting that
	 * Integer.decode can't parse throws NumberFormatException out of this constructor.
	 */
	public SerialPrinter(Context context) {
		this.context = context;
		try {
			serialPort = this.openSerialPort();

			outputStream = serialPort.getOutputStream();
			inputStream = serialPort.getInputStream();
			readThread = new ReadThread();
			readThread.start();
		} catch (SecurityException e) {
			showErrorDialog(R.string.error_security);
		} catch (IOException e) {
			showErrorDialog(R.string.error_unknown);
		} catch (InvalidParameterException e) {
			showErrorDialog(R.string.error_configuration);
		}
	}

	/**
	 * Connects with a 2000 ms timeout and throws IOException instead of showing a dialog; no read
	 * thread is started here.
	 */
	public SerialPrinter(Context context, String ip, int port) throws IOException {
		this.context = context;
		socket = new Socket();
		socket.connect(new InetSocketAddress(ip, port), 2000);
		outputStream = socket.getOutputStream();
		inputStream = socket.getInputStream();
	}

	/**
	 * The caller supplies the path and a decimal baud-rate string, parsed with Integer.parseInt.
	 */
	public SerialPrinter(Context context, String uri, String baudrate) {

		this.context = context;
		try {
			serialPort = this.openSerialPortAt(uri, baudrate);

			outputStream = serialPort.getOutputStream();
			inputStream = serialPort.getInputStream();
			readThread = new ReadThread();
			readThread.start();
		} catch (SecurityException e) {
			showErrorDialog(R.string.error_security);
		} catch (IOException e) {
			showErrorDialog(R.string.error_unknown);
		} catch (InvalidParameterException e) {
			showErrorDialog(R.string.error_configuration);
		}

	}

	/**
	 *
	 * @param context
	 * @param openSerialPort 是否打开串口端口
	 */
	public SerialPrinter(Context context, boolean openSerialPort, boolean openSyncPort) {
		this.context = context;

		syncManager = UsbPrintManager.getInstance(this.context);

		// syncManager is obtained even without USB sync, but syncEnabled then stays false.
		if(!openSyncPort){
			Log.e("","");
		}else{
			SettingsStore settingsStore = new SettingsStore(this.context);
			deviceId = settingsStore.getSyncDeviceId();
			//请求权限
			syncEnabled = syncManager.hasPermission(UsbPrinterHelper.findDevice(syncManager,deviceId));
			// Permission is only requested here; syncEnabled stays false for this instance even if
			// the user grants it later.
			if (!syncEnabled){
				syncManager.requestPermission(UsbPrinterHelper.findDevice(syncManager,deviceId));
			}
			settingsStore.close();
		}

		if(!openSerialPort){
			Log.e("串口端口是否打开", "串口端口未打开");
		}else{
			// No read thread is started on this path, and any other exception is only printed.
			try {
				serialPort = this.openSerialPort();

				outputStream = serialPort.getOutputStream();
				inputStream = serialPort.getInputStream();
			} catch (SecurityException e) {
				showErrorDialog(R.string.error_security);
			} catch (IOException e) {
				showErrorDialog(R.string.error_unknown);
			} catch (InvalidParameterException e) {
				showErrorDialog(R.string.error_configuration);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * get default single serial port service
	 */
	public SerialPort openSerialPort() throws IOException {

		// An open port is reused; a new one is opened only while serialPort is null.
		// Integer.decode accepts 9600 as well as 0x2580.
		SettingsStore settingsStore = new SettingsStore(context);

		String path = settingsStore.getSerialPortPath();
		int baudrate = Integer.decode(settingsStore.getSerialPortBaudrate());
		settingsStore.close();


		if (serialPort == null) {
			// An empty path or a stored baud rate of -1 counts as unconfigured and ends in the
			// configuration error dialog.
			if (path.length() == 0 || baudrate == -1) {
				throw new InvalidParameterException();
			}
			serialPort = new SerialPort(new File(path), baudrate, 0);
		}
		return serialPort;
	}

	/**
	 * A non-numeric baud rate throws NumberFormatException, which the calling constructor does not
	 * catch.
	 */
	public SerialPort openSerialPortAt(String uri, String baudrate) throws IOException {

		int b = Integer.parseInt(baudrate);

		if (serialPort == null) {
			if (uri.length() == 0 || b == -1) {
				throw new InvalidParameterException();
			}
			serialPort = new SerialPort(new File(uri), b, 0);
		}
		return serialPort;
	}

	protected void showErrorDialog(int errorMsg) {
		// When this returns early the failure is dropped silently and the printer keeps its null
		// streams.
		if(ViewUtil.isBackgroundThread()) {
			// Can't show dialog in a thread
			return;
		}

		// use dialog to inform user
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
		builder.setTitle("Error");
		builder.setMessage(errorMsg);
		builder.show();
	}

	/**
	 * Called on the read thread; only the first size bytes of buffer are valid.
	 */
	protected void onDataReceived(final byte[] buffer, final int size) {

	}

	/**
	 * Uses the platform default charset; (12, 40) sends "12, 40" and CRLF to the USB mirror when
	 * enabled and to the stream when open.
	 */
	public void printCoordinates(int x, int y) {

		String xy = x + ", " + y + "\r\n";

		byte[] bytes = xy.getBytes();

		if(syncEnabled){
			SettingsStore settingsStore = new SettingsStore(context);
			PrintJob printJob = new PrintJob();
			printJob.addItem(new PrintItem(4,bytes));
			syncManager.print(UsbPrinterHelper.findDevice(syncManager, settingsStore.getSyncDeviceId()), printJob);
			settingsStore.close();
		}

		if(xy != null && outputStream != null){
			try {
				outputStream.write(bytes);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}





	/**
	 * Encodes with GB2312, unlike sendString; encoding and write failures are only printed.
	 */
	protected void writeString(String str) {
		if (outputStream != null) {
			try {
				outputStream.write(str.getBytes("GB2312"));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * textSize other than 0 or 1 leaves the size command null, which writeBytes skips.
	 */
	public void printReceipt(String body, String transactionType,
							 int textSize) {

		String[] lines = SerialPrinterFactory.buildHeaderLines(context, transactionType, body);

		ArrayList<byte[]> arrayList = SerialPrinterFactory.alignmentCommands(textSize);

		printSections(lines, arrayList);

	}

	/**
	 * Builds size, gap, clear and direction lines, then the label slots, then a PRINT line whose
	 * count comes from labelLines[7], and sends the GB2312 bytes through sendBytes so the USB
	 * mirror gets them too.
	 */
	public void printLabel(String kindOfLabel, String[] labelLines)
			throws UnsupportedEncodingException {

		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("SIZE " + kindOfLabel + "\r\n");
		stringBuffer.append("GAP 3mm,0\r\n");
		stringBuffer.append("CLS\r\n");
		stringBuffer.append("DIRECTION 1\r\n");
		stringBuffer.append(labelLines[6]);

		// Stops before index 7, which holds the count rather than command text; null slots are
		// skipped.
		for (int i = 0; i < labelLines.length - 1; i++) {
			if (labelLines[i] != null) {
				stringBuffer.append(labelLines[i]);
			}
		}


		// A non-integer count throws NumberFormatException before anything is sent.
		int doLabelT = Integer.valueOf((labelLines[7]));

		stringBuffer.append("PRINT 1, " + doLabelT + "\r\n");

		String string = stringBuffer.toString();

		byte[] bytes = string.getBytes("GB2312");

		sendBytes(bytes);
	}

	/**
	 * One label per item map; maxId is the order number on every label.
	 */
	public void printItems(ArrayList<HashMap<String, Object>> itemsCursor,
						   String kindOfLabel, String maxId, String decimalFormat)
			throws UnsupportedEncodingException {

		for (int i = 0; i < itemsCursor.size(); i++) {

			HashMap<String, Object> item = itemsCursor.get(i);

			String[] row = SerialPrinterFactory.buildItemRow(item, context, maxId, decimalFormat);

			// the layout names the sizes as "60*40" and "40*30"
			String[] labelLines = SerialPrinterFactory.layoutLabelLines(25,10, 10, row,
					kindOfLabel.replace("mm", "").replace(',', '*'));

			// printLabel gets the size as given, e.g. 60mm,40mm for its SIZE line, while the
			// layout got 60*40 after removing mm and turning the comma into *.
			this.printLabel(kindOfLabel, labelLines);

		}

	}

	/**
	 * Null bytes or a missing stream are skipped; unlike sendBytes this never mirrors to USB.
	 */
	protected void writeBytes(byte[] bytes) {
		if (bytes != null && outputStream != null) {
			try {
				outputStream.write(bytes);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Resets the printer, then writes the three text sections with the
	 * given command bytes in between.
	 */
	public void printSections(String[] sections, ArrayList<byte[]> commands) {


		// Needs at least three sections and three commands, as buildHeaderLines and
		// alignmentCommands supply; null command entries are skipped.
		byte[] setMode = new byte[]{(byte)0x1B, (byte)0x40, 0};
		this.writeBytes(setMode);


		// Commands 2 and 1 precede the first section, command 0 precedes the second and third.
		this.writeBytes(commands.get(2));
		this.writeBytes(commands.get(1));




		this.writeString(sections[0]);
		this.writeBytes(commands.get(0));
		this.writeString(sections[1]);
		this.writeString(sections[2]);
		this.writeString("");

	}

	/**
	 * USB jobs are shut down only when mirroring was on; each later step tolerates channels that
	 * were never opened.
	 */
	public void close() {

		if(syncEnabled && syncManager != null){
			syncManager.shutdownAll();
		}

		if (readThread != null) {
			readThread.interrupt();
		}
		closeSerialPort();
		closeSocket();
	}

	/**
	 * Uses the platform default charset, not writeString's GB2312; null is ignored.
	 */
	public void sendString(String data){
		if(data != null){
			sendBytes(data.getBytes());
		}
	}

	/**
	 * Mirrors to USB first when syncEnabled, then writes to the stream if one is open.
	 */
	public void sendBytes(byte[] data){
		if(data != null) {

			//同步数据到另外一个USB端口
			if (syncEnabled) {
				PrintJob printJob = new PrintJob();
				printJob.addItem(new PrintItem(4, data));
				syncManager.print(UsbPrinterHelper.findDevice(syncManager, deviceId), printJob);

			}

			if(outputStream != null){
				try {
					outputStream.write(data);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Clearing the field lets a later openSerialPort open a new port.
	 */
	protected void closeSerialPort() {
		if(serialPort != null){
			serialPort.close();
			serialPort = null;
		}else{
			serialPort = null;
		}
	}

	protected void closeSocket() {
		try {
			// If close throws, the exception is printed and socket keeps its value.
			if (socket != null && !socket.isClosed()) {
				socket.close();
				socket = null;
			} else {
				socket = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes zero bytes and returns true whatever the channel state; write errors are only
	 * printed.
	 */
	public boolean checkConnection() {
		writeBytes(new byte[]{});
		writeString("");

		return true;
	}

	public void flush() {
		writeBytes(new byte[]{});
	}


}
