/*
 * Sends ESC/POS receipt output to up to four printers at once: a serial port, a USB device, a TCP
 * socket and a Bluetooth device. The constructor opens whichever channels the settings enable, and
 * a channel that fails to open keeps a null stream or false flag so it is skipped afterward. Every
 * print method builds command bytes and text and passes them through writeBytes or writeText,
 * which send to each open channel in turn. The shared suppressOutput flag keeps control and image
 * bytes off the Bluetooth device while it is set. close() stops the serial reader and releases the
 * serial port and socket.
 */
package com.ixsalia.pos.printer;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Log;

import android_serialport_api.SerialPort;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.data.BluetoothPrinter;
import com.ixsalia.printer.serial.SerialPrinterFactory;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.util.ViewUtil;
import com.ixsalia.util.TextUtil;
import com.landenix.usbprint.PrintItem;
import com.landenix.usbprint.PrintJob;
import com.landenix.usbprint.PrinterDevice;
import com.landenix.usbprint.UsbPrintManager;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.InvalidParameterException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 不需要管serialPort，直接使用，便能打印。<br/>
 * </br>
 * 已经封装好 打印指令！<br/>
 * </br>
 * 同时输出到串口、USB、网络和第二个（蓝牙）打印设备。<br/>
 * 逻辑实现过程：<br/>
 * 1、openSerialPort 提供串行打印机开通通道 ；（开通通道）<br/>
 * 2、初始化打印机 initPrinter（打印文字前初始化一次）；<br/>
 */
public class ReceiptPrinter {


	// usb 打印机
	UsbPrintManager usbManager ;
	/**
	 * Assigned only in the constructor from the permission check; while true, every write also
	 * builds a USB print job.
	 */
	boolean usbConnected = false;

    // 串口 打印机
    protected Context context;
    /**
     * Started by the constructor only after both serial streams exist; interrupted by close().
     */
    protected ReadThread readThread;
    protected SerialPort serialPort;
    protected OutputStream serialOut;
    protected InputStream serialIn;

    // 网络打印机
    private Socket networkSocket;
    private OutputStream networkOut;
    private InputStream networkIn;

    // 第二个打印设备（蓝牙）
    private BluetoothPrinter secondaryDevice;
	/**
	 * While true, writeBytes skips the Bluetooth device, but writeText does not check it; print
	 * methods set it around command or image bytes and clear it afterward.
	 */
	private boolean suppressOutput;

	/**
	 * Kept in the vendorId_productId form that UsbPrinterHelper.findDevice compares against.
	 */
	private String usbKey;

    /**
     * Leaves context null and opens no channel, so writes reach no device.
     */
    public ReceiptPrinter(){

    }

    /**
     * init data 初始化数据
     * @param context
     */
    public ReceiptPrinter(Context context) {
    	this.context = context;

		usbManager = UsbPrintManager.getInstance(this.context);

		// 读取打印机设置
        SettingsStore sp = new SettingsStore(context);

		// Each channel is opened in its own guarded block, so a failure on one leaves the others
		// usable.
		if (sp.isSerialPortEnabled()){
			try
			{
				// openSerialPort throws InvalidParameterException for an empty path or a baud rate
				// of -1; each exception type shows its own error dialog, and the streams stay
				// null.
				serialPort = openSerialPort();
				serialOut = serialPort.getOutputStream();
				serialIn = serialPort.getInputStream();
				readThread = new ReadThread();
				readThread.start();
			}
			catch (SecurityException e)
			{
				showError(R.string.error_security);
			}
			catch (IOException e)
			{
				showError(R.string.error_unknown);
			}
			catch (InvalidParameterException e)
			{
				showError(R.string.error_configuration);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			Log.e("串口端口是否打开", "串口端口未打开");
		}

		if(sp.isUsbPrinterEnabled()){
			usbKey = sp.getUsbPrinterKey();
			if (usbKey != null) {

				PrinterDevice device;
				try {
					device = UsbPrinterHelper.findDevice(usbManager,usbKey);
					// Without permission a request is sent, but usbConnected stays false, so this
					// instance sends nothing over USB.
					usbConnected = (usbManager.hasPermission(device));
					if (!usbConnected) {
						usbManager.requestPermission(device);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}

			}
		}else{
			Log.e("", "");
		}

		if (sp.isNetworkPrinterEnabled()){
			try {
				networkSocket =  new Socket();
				// The connect waits at most 3000 ms; a timeout or a non-numeric port ends in the
				// catch below and leaves networkOut null.
				networkSocket.connect(new InetSocketAddress(sp.getNetworkPrinterIp(),Integer.parseInt(sp.getNetworkPrinterPort())),3000);
				networkOut = networkSocket.getOutputStream();
				networkIn = networkSocket.getInputStream();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			Log.e("小票网口是否打开", "小票网口未打开");
		}

		if (sp.isBluetoothPrinterEnabled()) {
			// secondaryDevice is set back to null when Bluetooth is off or the last device cannot
			// be reconnected, so later writes skip it.
			secondaryDevice = BluetoothPrinter.getInstance(context, null);
			if (secondaryDevice.isBluetoothEnabled()) {
				if (!secondaryDevice.isConnected()) {
					if (!secondaryDevice.reconnectLastDevice()) {
						secondaryDevice = null;
					}
				}
			}
			else {
				secondaryDevice = null;
			}
		}

		sp.close();
	}

	/**
     * 将bitmap转成byte[]
     *
     * @param bitmap
     * @return
     */
    private byte[] bitmapToBytes(Bitmap bitmap) {

        // Builds 24-dot bands: ESC 3 sets line spacing, then each band is ESC * 33 with the width
        // as low and high bytes, followed by 3 bytes per pixel column and a line feed.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // head[2] is still 0 at the first write, so the spacing command is ESC 3 0, letting the
        // bands print with no gap.
        byte[] head = new byte[3];
        head[0] = 0x1B;
        head[1] = 0x33;
        // 设置换行单位
        baos.write(head, 0, head.length);
        head[0] = 0x00;
        head[1] = 0x00;
        head[2] = 0x00;
        // For width 384 the two width bytes are 384 % 256 = 128 and 384 / 256 = 1.
        byte[] cmd = new byte[]{0x1B, 0x2A, 33,
                (byte) (bitmap.getWidth() % 256), (byte) (bitmap.getWidth() / 256)};
        // Produces height / 24 + 1 bands: height 50 gives 3 bands covering rows 0 to 71, and the
        // bound check below leaves rows 50 to 71 blank; height 48 also gives 3, the last one
        // empty.
        for (int i = 0; i < bitmap.getHeight() / 24 + 1; i++) {
            // 24点双密度位图指令
            baos.write(cmd, 0, cmd.length);
            // 循环写入一行
            for (int j = 0; j < bitmap.getWidth(); j++) {
                // 每列24点（3个byte），红色分量为0的像素打印为黑点
                for (int k = 0; k < 24; k++) {
                    if (i * 24 + k < bitmap.getHeight()
                            && Color.red(bitmap.getPixel(j, i * 24 + k)) == 0) {
                        // Row k of the band sets bit 7 - k % 8 of byte k / 8, with the top dot in
                        // the high bit; each bit is added at most once, so += acts as OR. For k =
                        // 10 this sets 0x20 in byte 1.
                        head[k / 8] += (byte) (0x80 >> (k % 8));
                    }
                }
                baos.write(head, 0, head.length);
                // reset
                head[0] = 0x00;
                head[1] = 0x00;
                head[2] = 0x00;
            }
            // 写一行，换行
            byte[] lineFeed = new byte[]{0x0A};
            baos.write(lineFeed, 0, lineFeed.length);
        }
        return baos.toByteArray();
    }

    /**
     * byte数组 拆成 list字节数组，符合 长度
     * @param bs
     * @param length
     * @return
     */
    private Object[] splitBytes(byte[] bs, int length) {
        // Ceiling division: 250 bytes with length 100 gives count 3 and chunks of 100, 100 and 50;
        // an empty array gives count 0 and an empty result.
        int count = bs.length % length == 0 ? bs.length / length
                : bs.length / length + 1;
        List<List<Byte>> result = new ArrayList<List<Byte>>();
        for (int index = 0; index < count; index++) {
            List<Byte> temp = new ArrayList<Byte>();
            // end caps each chunk at length, while the i bound stops the final short chunk at the
            // array end.
            for (int i = index * length, end = 0; i < bs.length && end < length; i++, end++) {
                temp.add(bs[i]);
            }
            result.add(temp);
        }
        Object[] bt1 = new Object[result.size()];
        for (int i = 0; i < result.size(); i++) {
            List<Byte> bs1 = result.get(i);
            byte[] bb = new byte[bs1.size()];
            for (int j = 0; j < bs1.size(); j++) {
                bb[j] = bs1.get(j);
            }
            bt1[i] = bb;
        }

        return bt1;
    }

    /**  初始化打印机  **/
    private void initPrinter() {
        // ESC @ resets the printer's modes; it reaches Bluetooth too unless suppressOutput is set
        // at the time.
        byte[] cmd = new byte[]{0x1B, 0x40, 0x00};
        writeBytes(cmd);
    }

    public SerialPort openSerialPort() throws IOException {
		// Settings are read on every call, so Integer.decode runs even when a port is already
		// open; a non-numeric rate throws NumberFormatException here.
		SettingsStore sp = new SettingsStore(context);
		String path = sp.getSerialPortPath();
		int baudrate = Integer.decode(sp.getSerialBaudRate());
		sp.close();

        // An open port is returned as is; closeSerialPort nulls the field so the next call opens a
        // new one.
        if (serialPort == null) {
            if (path.length() == 0 || baudrate == -1) {
                throw new InvalidParameterException();
            }
            serialPort = new SerialPort(new File(path), baudrate, 0);
        }
        return serialPort;
    }

    /**
     * Reads up to 64 bytes at a time and passes them to onDataReceived; the loop ends on
     * interrupt, a null input stream or an IOException, and the interrupt is checked only between
     * reads.
     */
    protected class ReadThread extends Thread {
		@Override
		public void run() {
			super.run();
			while (!isInterrupted()) {
				int size;
				try {
					byte[] buffer = new byte[64];
					if (serialIn == null) {
						return;
					}
					size = serialIn.read(buffer);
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

    /**
     * Hook for bytes read back from the serial printer; here it only logs the size and the array
     * reference.
     */
    protected void onDataReceived(final byte[] buffer, final int size) {
        System.out.println("size:"+size+"  buffer:"+buffer);
    }

    protected void showError(int resourceId) {
    	// The dialog is shown only when ViewUtil reports a non-background thread; otherwise the
    	// error is dropped.
    	if (!ViewUtil.isBackgroundThread()) {
    		AlertDialog.Builder b = new AlertDialog.Builder(context);
    		b.setTitle("Error");
    		b.setMessage(resourceId);
            b.show();
		}
	}
	/** 打印图片 : 读取指定路径的图片文件 **/
	public void printImage(String bitmapPath) {
		Bitmap bitmap = null;

		try {
			File img = new File(bitmapPath);
			// A missing file or a decode failure leaves bitmap null, and then nothing is printed.
			if (img.exists()) {
				bitmap = BitmapFactory.decodeFile(bitmapPath);
			}
		} catch (Exception e) {
		}
		if (bitmap != null) {
			// Eight zero bytes, then ESC @ to reset and ESC 3 0 for zero line spacing before the
			// image bands.
			byte[] cmd = new byte[]{0x00, 0x00, 0x00, 0x00,
					0x00, 0x00, 0x00, 0x00,
					0x1B, 0x40, 0x1B, 0x33, 0x00};

			// Keeps these commands and the image bytes off the Bluetooth device.
			suppressOutput = true;
			writeBytes(cmd);
			byte[] data = bitmapToBytes(bitmap);
			// Image data goes out in 100-byte chunks with 80 ms pauses.
			writeChunked(data);

			// GS L with low byte 0x1F and high byte 0x00 sets the left margin.
			byte[] data3 = new byte[]{
					0x1D, 0x4C, 0x1F, 0x00
			};
			writeBytes(data3);
			suppressOutput = false;
		}
	}

	public void printAssetImage(String bitmapPath){
		InputStream open = null;
		BufferedInputStream buf = null;
		try {
			open = context.getAssets().open(bitmapPath);
			buf = new BufferedInputStream(open);
		} catch (IOException e) {
			e.printStackTrace();
		}

		Bitmap bitmap1 = BitmapFactory.decodeStream(buf);// 转换为bitmap

		byte[] cmd = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00,0x00,0x00,0x00,0x1B, 0x40, 0x1B, 0x33, 0x00};

		// Unlike printImage, this method does not set suppressOutput, so the image bytes also go
		// to the Bluetooth device.
		writeBytes(cmd);

		writeChunked(bitmapToBytes(bitmap1));

		byte[] data3 = new byte[]{
				0x1B, 0x2A, 0x1,9,0,
				0x00, (byte) 0xff, 0x1C,
				03, 0x1C, 0x60, (byte) 0xff, 0x00
			};
		byte[] printImg = new byte[]{
				0x1D, 0x4C, 0x1F, 0x00
		};
		writeBytes(printImg);
	}

	public void printHeaderedText(String headerText, String timeText, String text) {
		// The reset comes first so alignment and emphasis from an earlier job do not carry over.
		initPrinter();

		// ESC a 0 selects left alignment and ESC G 0 turns double-strike off; both are sent after
		// the header, which TextUtil centres to the column count.
		byte[] alignCommand = new byte[]{	// align left
				0x1B, 0x61, 0x00};
		byte[] cancelCommand = new byte[]{
				0x1B, 0x47, 0x00};

		byte[] large = new byte[]{};

		SettingsStore sp = new SettingsStore(context);
		// Any non-empty paper width setting selects 48 columns; an empty one selects 32.
		boolean paperWidth80 = !"".equals(sp.getPaperWidth());
		sp.close();
		int cols = paperWidth80 ? 48 : 32;
		writeText(TextUtil.centerText(headerText,cols)+"\n");
		writeBytes(cancelCommand);
		writeBytes(alignCommand);
		// A null timeText skips the time line; otherwise it is the label followed by the current
		// time.
		if (timeText != null) {
			SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			writeText("" + timeText+sdf.format(new Date()));
			writeText("\n");
		}
		writeText(text);
		writeText("\n");
	}

	public void printItems(String[] parts) {
		SettingsStore sp = new SettingsStore(context);
		String order = sp.getLineStyles();
		sp.close();
		// Comma-separated style codes, one per printed line; lines past the number of codes are
		// not printed.
		String [] styles = order.split(",");
		// The inserted empty string at index 2 makes parts[3] the type in both the 3-part and the
		// 4-part form.
		if (parts.length == 3) // header, body and type: no footer
			parts = new String[]{parts[0], parts[1], "", parts[2]};
		// buildTicketLines gets the type first, then the header, body and footer parts.
		String[] lines = SerialPrinterFactory.buildTicketLines(context,parts[3], parts[0], parts[1], parts[2]);
		ArrayList<byte[]> commands = SerialPrinterFactory.defaultCommands();
		printStyledLines(lines, commands, styles);
	}

	public boolean printStyledLines(String[] items, ArrayList<byte[]> emphasis, String[] styles) {
		for (int i=0; i<styles.length; ++i) {
			suppressOutput = true;
			if (i == 0) {
				writeBytes(emphasis.get(1));
			}

			boolean isDark = false;
			try {
				// A non-numeric code is logged and treated as not dark, so it gets emphasis 3.
				isDark = (Integer.parseInt(styles[i]) == 1);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			if (isDark) {
				writeBytes(emphasis.get(2));
			}
			else {
				writeBytes(emphasis.get(3));
			}

			// suppressOutput is set for every style command write, so Bluetooth receives the line
			// text but not the style bytes.
			suppressOutput = false;

			writeText(items[i]);

			suppressOutput = true;
			if (i == 0) {
				writeBytes(emphasis.get(0));
			}
		}
		suppressOutput = false;
		return true;
	}

	public boolean printOrderReceipt(String restaurant, String order, String who, String message) {

		SettingsStore sp = new SettingsStore(context);

		String header = sp.getReceiptHeader();
		boolean paperWidth80 = !"".equals(sp.getPaperWidth());
		sp.close();
		initPrinter();

		byte[] alignCommand = new byte[]{	// align left
				0x1B, 0x61, 0x00};
		byte[] cancelCommand = new byte[]{
				0x1B, 0x47, 0x00};

		byte[] confirmCommand = new byte[]{};
		byte[] apply = new byte[]{};

		// GS ! 0 selects normal character width and height; it is sent again before the
		// restaurant, the message and the last line.
		byte[] large = new byte[]{0x1D, 0x21, 0x00};

		writeBytes(alignCommand);

		int cols = paperWidth80 ? 48 : 32;

		// writeText drops empty strings, so the writes of value = "" send nothing.
		String value = "";
		context.getString(R.string.big_font);
		writeBytes(new byte[]{});

		value = TextUtil.centerText(header,cols);
		writeText(value);
		writeText("\n");

		writeBytes(cancelCommand);
		writeBytes(alignCommand);

		byte[] large1 = new byte[]{0x1D, 0x21, 0x00};
		writeBytes(large1);
		value = "";
		writeText(value);
		writeText(restaurant.toString());


		value = "";
		writeText(value);
		writeBytes(new byte[]{});
		writeText(order);
		writeText("\n");

		writeBytes(confirmCommand);
		writeBytes(new byte[]{});
		// who is centred to the paper's column count, like the header.
		writeText(TextUtil.centerText(who, cols));
		writeText("\n");

		writeBytes(cancelCommand);

		large = new byte[]{0x1D, 0x21, 0x00};
		writeBytes(large);
		value = "";
		writeText(value);
		writeBytes(confirmCommand);
		writeBytes(new byte[]{});
		writeText(message);

		writeBytes(cancelCommand);
		large = new byte[]{0x1D, 0x21, 0x00};
		writeBytes(large);
		value = "";
		writeText(value);
		writeText("\n");
		return true;
	}

	public void close() {
		if (usbConnected) {
		}
		// The interrupt stops the reader at its next loop check; the serial port and socket are
		// closed after it.
		if (readThread != null)
			readThread.interrupt();
		closeSerialPort();
		closeSocket();
	}

	public void printOrderText(String order) {
		initPrinter();

		byte[] alignCommand = new byte[]{	// align left
				0x1B, 0x61, 0x00};
		byte[] cancelCommand = new byte[]{
				0x1B, 0x47, 0x00};

		writeBytes(alignCommand);
		SettingsStore sp = new SettingsStore(context);
		boolean paperWidth80 = !"".equals(sp.getPaperWidth());
		sp.close();
		int cols = paperWidth80 ? 48 : 32;

		String value = "";
		value = TextUtil.centerText(
				context.getString(R.string.pos_shift_confirm_order_title)
				,cols);
		writeText(value+"\n");

		writeBytes(cancelCommand);
		writeText(order);
		writeText("\n");
	}

	/**
	 * Sends to USB, serial, network and Bluetooth in that order; each channel's failure is caught
	 * and logged, so the remaining channels still get the bytes. A null array is ignored.
	 */
	protected void writeBytes(byte[] bytes) {
		if (bytes != null) {
			// USB 设备优先
			if(usbConnected){
				try {
					// The USB device is looked up again on every write from the stored
					// vendor_product key.
					PrinterDevice device = UsbPrinterHelper.findDevice(usbManager,usbKey);
					PrintJob printJob = new PrintJob();
					printJob.addItem(new PrintItem(4, bytes));
					usbManager.print(device, printJob);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (serialOut != null) {
				try {
					serialOut.write(bytes);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (networkOut != null) {
				try {
					networkOut.write(bytes);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (secondaryDevice != null) {
				// Bluetooth is the only channel that checks suppressOutput.
				if (!suppressOutput) {
					secondaryDevice.writeWithoutReconnect(bytes);
				}
			}
		}
	}

	protected void closeSerialPort() {
		if (serialPort != null) {
			serialPort.close();
			// Clearing the field lets openSerialPort open a fresh port next time.
			serialPort = null;
		}
	}

	public void printChargeReceipt(String order) {
		initPrinter();

		byte[] alignCommand = new byte[]{	// align left
				0x1B, 0x61, 0x00};
		byte[] cancelCommand = new byte[]{
				0x1B, 0x47, 0x00};

		byte[] title1 = new byte[]{};
		writeBytes(title1);
		String string = "";
		string = context.getString(R.string.bpartner_charge_received);
		writeText(string+"\n");

		writeBytes(cancelCommand);

		writeBytes(alignCommand);

		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String cz_time = context.getString(R.string.Pos_list_print_cztime);
		writeText(cz_time+sdf.format(new Date()));
		writeText("\n");

		writeText(order);
		writeText("\n");
	}

	protected void closeSocket() {
		try {
			// The field is cleared in both branches; if close() throws, the old socket stays in
			// the field.
			if(networkSocket != null && !networkSocket.isClosed()){
				networkSocket.close();
				networkSocket = null;
			}
			else {
				networkSocket = null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected void writeText(String text) {
		// Null or empty text is skipped on every channel.
		if (text != null && !"".equals(text)) {
			// USB 设备优先
			if(usbConnected) {
				try {
					PrinterDevice device = UsbPrinterHelper.findDevice(usbManager,usbKey);
					PrintJob printJob = new PrintJob();
					printJob.addItem(new PrintItem(1, text));
					usbManager.print(device, printJob);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (serialOut != null) {
				try {
					// Serial, network and Bluetooth receive GB2312 bytes; USB is given the String
					// itself.
					serialOut.write(text.getBytes("GB2312"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (networkOut != null) {
				try {
					networkOut.write(text.getBytes("GB2312"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (secondaryDevice != null) {
				try {
					// Bluetooth receives text even while suppressOutput is set.
					secondaryDevice.writeWithoutReconnect(text.getBytes("GB2312"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** 超过100字节的数据分块发送，每块之间等待80毫秒 */
	protected void writeChunked(byte[] bytes) {
		// 250 bytes become chunks of 100, 100 and 50, each followed by an 80 ms sleep, about 240
		// ms during which the caller is blocked; 100 bytes or fewer, or null, go straight to
		// writeBytes.
		if (bytes != null && bytes.length > 100) {
			Object[] bts = splitBytes(bytes, 100);
			for (Object b : bts) {
				writeBytes((byte[]) b);
				try {
					Thread.currentThread().sleep(80);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
		else {
			writeBytes(bytes);
		}
	}

	/**
	 * 进纸：按设置的行数换行，未设置时为3行
	 * */
	public boolean feedLines() {
        // The ESC @ reset goes to every channel except Bluetooth.
        byte[] bs = new byte[]{0x1B, 0x40, 0x00};
        suppressOutput = true;
        writeBytes(bs);
        suppressOutput = false;
        SettingsStore sp = new SettingsStore(context);
        String count = sp.getFeedLineCount();
        sp.close();
        int line =3;
        // A missing or empty setting keeps 3 lines; a non-numeric value throws
        // NumberFormatException out of this method.
        if (count != null && !"".equals(count)) {
            line = Integer.parseInt(count);
        }
        for (int i = 0; i < line; i++) {
            // Each newline is its own write, so N lines means N writes per channel.
            writeText("\n");
        }
		return true;
	}

	public boolean flushPrinter() {
		initPrinter();
		writeBytes(new byte[]{});
		return true;
	}

	/** 弹出钱箱：ESC p 0 脉冲 */
	public void openCashDrawer() {
		// ESC p on pin 0 with on time 0x19 and off time 0xFA, in 2 ms units under ESC/POS: 50 ms
		// on and 500 ms off.
		writeBytes(new byte[]{0x1B, 0x70, 0x00, 0x19, (byte) 0xFA});
	}

	public void carriageReturn()
	{
		writeBytes(new byte[]{});
		// Sends only a carriage return, with no line feed.
		writeText("\r");
	}

	private static int chunkSize = 20;
}
