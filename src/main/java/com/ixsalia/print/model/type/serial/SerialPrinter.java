package com.ixsalia.print.model.type.serial;

import com.ixsalia.print.model.PrinterModel;

import java.io.File;
import java.io.Serializable;

/**
 * A printer on a serial port, given by its device path and baud rate.
 */
public class SerialPrinter extends PrinterModel implements Serializable {

	public static final int[] BAUD_RATES = { 2400, 4800, 9600, 19200, 38400, 57600, 115200 };

	private String path;
	private int baudRate;

	public SerialPrinter(String path, int baudRate) {
		super(path);
		this.path = path;
		this.baudRate = baudRate;
		setType(4);
	}

	public static boolean isValidPath(String path) {
		return new File(path).exists();
	}

	public static boolean isValidBaudRate(int rate) {
		for (int r : BAUD_RATES) {
			if (r == rate) {
				return true;
			}
		}
		return false;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public int getBaudRate() {
		return baudRate;
	}

	public void setBaudRate(int baudRate) {
		this.baudRate = baudRate;
	}
}
