package com.ixsalia.print.model.type.serial;

import android.content.Context;

import android_serialport_api.SerialPort;

import com.ixsalia.print.model.PrintRunnable;
import com.ixsalia.print.model.PrintTask;
import com.ixsalia.print.model.PrinterChannel;
import com.ixsalia.print.model.PrinterModel;

import java.io.File;
import java.io.IOException;

/**
 * Writes to serial printers through their device path.
 */
public class SerialChannel implements PrinterChannel {

	private static SerialChannel instance;
	private Context context;

	private SerialChannel(Context context) {
		this.context = context;
	}

	public static SerialChannel getInstance(Context context) {
		if (instance == null) {
			instance = new SerialChannel(context);
		}
		return instance;
	}

	private SerialPort open(PrinterModel model) throws IOException {
		SerialPrinter printer = (SerialPrinter) model;
		return new SerialPort(new File(printer.getPath()), printer.getBaudRate(), 0);
	}

	@Override
	public boolean connect(PrinterModel model) {
		try {
			open(model).close();
			return true;
		} catch (IOException | SecurityException e) {
			return false;
		}
	}

	@Override
	public void print(PrintTask task) {
		try {
			SerialPort port = open(task.getPrinter());
			port.getOutputStream().write(PrintRunnable.render(task, context));
			port.close();
			task.getPrinter().setConnected(true);
			task.markPrinted();
		} catch (IOException | SecurityException e) {
			e.printStackTrace();
			task.getPrinter().setConnected(false);
			task.markFailed();
		}
	}

	@Override
	public boolean isConnected(PrinterModel model) {
		return model.isConnected();
	}
}
