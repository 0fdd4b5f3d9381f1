package com.ixsalia.print.model.type.wifi;

import android.content.Context;

import android_serialport_api.SerialPort;

import com.ixsalia.print.model.PrinterModel;
import com.ixsalia.print.model.StreamChannel;
import com.ixsalia.print.model.type.serial.SerialPrinter;

import java.io.File;
import java.io.IOException;

/**
 * The channel of type 4 printers, which the Printers screen lists and edits as serial printers:
 * writes to them through their device path.
 */
public class WifiChannel extends StreamChannel {

	private static WifiChannel instance;

	private WifiChannel(Context context) {
		super(context);
	}

	public static WifiChannel getInstance(Context context) {
		if (instance == null) {
			instance = new WifiChannel(context);
		}
		return instance;
	}

	@Override
	protected void send(PrinterModel model, byte[] data) throws IOException {
		SerialPrinter printer = (SerialPrinter) model;
		SerialPort port = new SerialPort(new File(printer.getPath()), printer.getBaudRate(), 0);
		try {
			port.getOutputStream().write(data);
		} finally {
			port.close();
		}
	}
}
