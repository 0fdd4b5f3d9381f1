// Stand-in for android_serialport_api (native serial port library, not served by any registry): opens the device path as file streams.
package android_serialport_api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {

	private FileInputStream inputStream;
	private FileOutputStream outputStream;

	/**
	 * The baud rate and flags are not applied: a pseudo-terminal or file takes the bytes as they come.
	 */
	public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
		if (!device.canRead() || !device.canWrite()) {
			throw new SecurityException();
		}
		outputStream = new FileOutputStream(device, true);
		inputStream = new FileInputStream(device);
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	public OutputStream getOutputStream() {
		return outputStream;
	}

	public void close() {
		try {
			inputStream.close();
			outputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
