package com.ixsalia.print.model.type.lan;

import android.content.Context;

import com.ixsalia.print.model.PrinterModel;
import com.ixsalia.print.model.StreamChannel;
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
public class LanChannel extends StreamChannel {

	private static LanChannel instance;

	private LanChannel(Context context) {
		super(context);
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

	@Override
	protected void send(PrinterModel model, byte[] data) throws IOException {
		NetPrinterModel printer = (NetPrinterModel) model;
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(printer.getHost(), printer.getPort()), 3000);
			socket.getOutputStream().write(data);
			socket.getOutputStream().flush();
		} finally {
			socket.close();
		}
	}
}
