/*
 * Drives a customer display over a serial port as a process-wide singleton. The constructor opens
 * the port from SettingsStore's device path and baud rate and keeps its streams. If opening fails
 * the exception is caught and the streams stay null, so every later write is skipped. printText
 * sends the configured init and light command strings and a caller command, each converted by
 * toBytes, then the message framed by DISPLAY_TEXT and a carriage return.
 */
package com.ixsalia.pos.printer;

import android.content.Context;

import android_serialport_api.SerialPort;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidParameterException;

public class CashBoxDisplay {
    private static CashBoxDisplay instance = null;
    private Context context;

    private InputStream inputStream;
    private OutputStream outputStream;
    private SerialPort serialPort;

    private CashBoxDisplay(Context context)
    {
        this.context = context;
        try {
            serialPort = openPort();
            this.outputStream = serialPort.getOutputStream();
            this.inputStream = serialPort.getInputStream();
        } catch (SecurityException ex) {
            showError(R.string.error_security);
        } catch (IOException ex) {
            showError(R.string.error_unknown);
        } catch (InvalidParameterException ex) {
            showError(R.string.error_configuration);
        }
        // ASCII '0'..'9' and '.'
        this.buffer = new byte[11];
        this.buffer[0] = 48;
        this.buffer[1] = 49;
        this.buffer[2] = 50;
        this.buffer[3] = 51;
        this.buffer[4] = 52;
        this.buffer[5] = 53;
        this.buffer[6] = 54;
        this.buffer[7] = 55;
        this.buffer[8] = 56;
        this.buffer[9] = 57;
        this.buffer[10] = 46;
    }

    private void showError(int messageId)
    {
    }

    public static CashBoxDisplay getInstance(Context context) {
        // The context passed on the first call is the one kept; later calls return the same object
        // whatever context they pass.
        if (instance == null)
            instance = new CashBoxDisplay(context);
        return instance;
    }

    private void writeBytes(byte[] bytes) {
        // Null bytes or an unopened port make this a no-op, and write errors are printed rather
        // than thrown, so callers never see a failed write.
        if ((bytes != null) && (this.outputStream != null))
            try {
                this.outputStream.write(bytes);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
    }

    private SerialPort openPort()
            throws IOException
    {
        SettingsStore settingsStore = new SettingsStore(this.context);
        String deviceName = settingsStore.getCustomerDisplayPort();
        int baudrate;
        try
        {
            // Integer.decode accepts decimal, 0x-prefixed hex and leading-zero octal, so "9600"
            // and "0x2580" both give 9600; other text becomes InvalidParameterException, which the
            // constructor catches.
            baudrate = Integer.decode(settingsStore.getCustomerDisplayRate()).intValue();
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
            throw new InvalidParameterException();
        }
        settingsStore.close();

        // An already open port is returned as is; a new one is opened only when a device path is
        // set and the rate is not -1.
        if (this.serialPort == null) {
            if ((deviceName.length() == 0) || (baudrate == -1)) {
                throw new InvalidParameterException();
            }
            this.serialPort = new SerialPort(new File(deviceName), baudrate, 0);
        }
        return this.serialPort;
    }

    private static final byte[] EMPTY_BYTES = new byte[0];
    // ESC Q A: the display shows the following text up to CR
    private static final byte[] DISPLAY_TEXT = new byte[]{27, 81, 65};

    public String initCommand = "";
    public String clearCommand = "";
    public String lightCommand = "";
    public String priceCommand = "";
    public String totalCommand = "";
    public String receivedCommand = "";
    public String changeCommand = "";
    protected byte[] buffer = null;

    private byte[] toBytes(String str)
    {
        if (str.length() == 0) {
            return EMPTY_BYTES;
        }
        // Splits into single characters and parses each as a decimal byte, one byte per digit:
        // "27" gives {2, 7}. Any character other than 0-9 throws NumberFormatException, which
        // printText catches.
        String[] nums = str.split("");
        int count = nums.length;
        byte[] array = new byte[count];
        for (int i = 0; i < count; i++) {
            array[i] = Byte.parseByte(nums[i]);
        }
        return array;
    }

    public void printText(String cmd, String msg)
    {
        try
        {
            writeBytes(toBytes(this.initCommand));
            writeBytes(new byte[0]);

            writeBytes(toBytes(this.lightCommand));
            writeBytes(toBytes(cmd));

            byte[] msgBytes = msg.getBytes();
            // The frame is the 3-byte DISPLAY_TEXT prefix, the message, and a carriage return
            // (13): "12.50" becomes 3 + 5 + 1 = 9 bytes. getBytes uses the platform default
            // charset.
            int length = 3 + msgBytes.length + 1;
            byte[] bytes = new byte[length];
            System.arraycopy(DISPLAY_TEXT, 0, bytes, 0, 3);
            System.arraycopy(msgBytes, 0, bytes, 3, msgBytes.length);
            bytes[(length - 1)] = 13;

            writeBytes(bytes);
        }
        catch (Exception e) {
            // Exceptions here come from toBytes or a null msg, since writeBytes handles its own;
            // one aborts the remaining writes of this call.
            e.printStackTrace();
        }
    }

    public void close()
    {
        // Only the port reference is cleared; the stream fields and the singleton instance keep
        // their values.
        if (this.serialPort != null) {
            this.serialPort.close();
            this.serialPort = null;
        }
    }
}
