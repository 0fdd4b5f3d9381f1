package com.ixsalia.print;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.robolectric.util.ReflectionHelpers;

/**
 * A network printer stand-in on 127.0.0.1: keeps every byte of every connection it accepts.
 */
public class TcpPrinter extends Thread {
	final ServerSocket server;
	private final ByteArrayOutputStream received = new ByteArrayOutputStream();

	public TcpPrinter() throws IOException {
		server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		setDaemon(true);
		start();
	}

	public int port() {
		return server.getLocalPort();
	}

	@Override
	public void run() {
		try {
			while (true) {
				Socket socket = server.accept();
				InputStream in = socket.getInputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) > 0) {
					synchronized (received) {
						received.write(buffer, 0, n);
					}
				}
				socket.close();
			}
		} catch (IOException e) {
			// closed
		}
	}

	public byte[] bytes() {
		synchronized (received) {
			return received.toByteArray();
		}
	}

	/** Waits until the bytes hold the given ones, at most ten seconds. */
	public byte[] await(byte[] expected) throws InterruptedException {
		for (int i = 0; i < 200 && indexOf(bytes(), expected) < 0; i++) {
			Thread.sleep(50);
		}
		return bytes();
	}

	public static int indexOf(byte[] data, byte[] part) {
		outer:
		for (int i = 0; i + part.length <= data.length; i++) {
			for (int j = 0; j < part.length; j++) {
				if (data[i + j] != part[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	public void close() throws IOException {
		server.close();
	}

	/** The print stores and channels are singletons holding the application: each test starts them anew. */
	static void freshStores() {
		Class<?>[] singletons = { com.ixsalia.print.model.PrintModelStore.class, com.ixsalia.print.usage.PrintUsageStore.class,
				com.ixsalia.print.usage.receipt.layout.ReceiptPrintStore.class, com.ixsalia.print.usage.tag.tagprint.TagPrinter.class,
				com.ixsalia.print.model.type.lan.LanChannel.class, com.ixsalia.print.model.type.wifi.WifiChannel.class,
				com.ixsalia.print.model.type.bluetooth.BluetoothChannel.class, com.ixsalia.print.model.type.usb.UsbPrintManager.class,
				com.landenix.usbprint.UsbPrintManager.class };
		for (Class<?> c : singletons) {
			ReflectionHelpers.setStaticField(c, "instance", null);
		}
	}
}
