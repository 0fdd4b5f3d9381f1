package com.ixsalia.print.model.type.lan;

import android.content.Context;

import com.ixsalia.print.model.PrintRunnable;
import com.ixsalia.print.model.PrintTask;
import com.ixsalia.print.model.PrinterChannel;
import com.ixsalia.print.model.PrinterModel;
import com.ixsalia.print.model.type.net.NetPrinterModel;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.util.Collections;

/**
 * Sends raw bytes to network printers over TCP.
 */
public class LanChannel implements PrinterChannel {

	private static LanChannel instance;
	private Context context;

	private LanChannel(Context context) {
		this.context = context;
	}

	public static LanChannel getInstance(Context context) {
		if (instance == null) {
			instance = new LanChannel(context);
		}
		return instance;
	}

	/**
	 * True when a network interface other than loopback is up.
	 */
	public static boolean isAvailable() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (ni.isUp() && !ni.isLoopback()) {
					return true;
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return false;
	}

	private Socket open(PrinterModel model) throws IOException {
		NetPrinterModel printer = (NetPrinterModel) model;
		Socket socket = new Socket();
		socket.connect(new InetSocketAddress(printer.getHost(), printer.getPort()), 3000);
		return socket;
	}

	@Override
	public boolean connect(PrinterModel model) {
		try {
			open(model).close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	@Override
	public void print(PrintTask task) {
		try {
			Socket socket = open(task.getPrinter());
			socket.getOutputStream().write(PrintRunnable.render(task, context));
			socket.getOutputStream().flush();
			socket.close();
			task.getPrinter().setConnected(true);
			task.markPrinted();
		} catch (IOException e) {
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
