/*
 * Process-wide entry point that routes printer work to a transport channel by the model's type
 * code: 1 USB, 2 Bluetooth, 3 LAN, 4 Wi-Fi. connect and submit pick that channel and queue a
 * ConnectRunnable or PrintRunnable on a single-thread executor kept per printer id. So one
 * printer's jobs run one at a time in submission order, while different printers run in parallel.
 * isConnected asks the same channel directly, and the create methods hand out new controllers for
 * Bluetooth, LAN and USB.
 */
package com.ixsalia.print.model;

import android.content.BroadcastReceiver;
import android.content.Context;

import com.ixsalia.print.model.type.bluetooth.BluetoothChannel;
import com.ixsalia.print.model.type.bluetooth.BluetoothController;
import com.ixsalia.print.model.type.lan.LanChannel;
import com.ixsalia.print.model.type.lan.LanController;
import com.ixsalia.print.model.type.usb.UsbController;
import com.ixsalia.print.model.type.usb.UsbPrintManager;
import com.ixsalia.print.model.type.wifi.WifiChannel;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class PrintModelStore {
	
	/**
	 * Created lazily by getInstance, which takes no lock.
	 */
	private static PrintModelStore instance;
	
	private Context context;
	/**
	 * One executor per printer id, created on first use. Nothing in this class removes or shuts
	 * one down.
	 */
	private Map<String, ExecutorService> executors;
	/**
	 * Channel singletons are fetched once in the constructor and reused for every model of the
	 * matching type.
	 */
	private PrinterChannel wifiChannel, usbChannel, bluetoothChannel, lanChannel;
	private BroadcastReceiver receiver = new ChannelReceiver(this);
	ConnectionListener connectionListener = null;
			
	private PrintModelStore(Context context) {
		executors = new HashMap<String, ExecutorService>();
		this.context = context;
		bluetoothChannel = BluetoothChannel.getInstance(this.context);
		usbChannel = UsbPrintManager.getInstance(this.context);
		wifiChannel = WifiChannel.getInstance(this.context);
		lanChannel = LanChannel.getInstance(this.context);
	}
	
	public static PrintModelStore getInstance(Context context) {
		if (instance == null) {
			// Keeps the application context, so the singleton holds no activity. Later calls
			// ignore their context argument.
			instance = new PrintModelStore(context.getApplicationContext());
		}
		return instance;
	}
	
	private ExecutorService getExecutor(PrinterModel model) {
		// Keyed by model id, so two models with the same id share one thread and one queue.
		ExecutorService executor = executors.get(model.getId());
		if (executor == null) {
			executor = Executors.newSingleThreadExecutor(new PrinterThreadFactory(model));
			executors.put(model.getId(), executor);
		}
		return executor;
	}
	
	public PrinterController createBluetoothController() {
		return new BluetoothController(context);
	}

	public PrinterController createLanController() {
		return new LanController(context);
	}

	public PrinterController createUsbController() {
		return new UsbController(context);
	}

	public void connect(final PrinterModel model) {
		PrinterChannel channel = null;
		// Unknown type codes leave channel null, and the connect request is dropped without
		// notice.
		switch (model.getType()) {
			case 1:
				channel = usbChannel;
				break;
			case 2:
				channel = bluetoothChannel;
				break;
			case 3:
				channel = lanChannel;
				break;
			case 4:
				channel = wifiChannel;
				break;
		}
		
		if (channel != null) {
			ExecutorService executor = getExecutor(model);
			executor.submit(new ConnectRunnable(this, channel, model));
		}
	}

	public void submit(final PrintTask task) {
		PrinterChannel channel = null;
		switch (task.getPrinter().getType()) {
			case 1:
				channel = usbChannel;
				break;
			case 2:
				channel = bluetoothChannel;
				break;
			case 3:
				channel = lanChannel;
				break;
			case 4:
				channel = wifiChannel;
				break;
		}
		
		if (channel != null) {
			ExecutorService executor = getExecutor(task.getPrinter());
			// The task is marked sent while being queued, before PrintRunnable runs. With an
			// unknown type the task keeps its earlier state and is never queued.
			task.markSent();
			executor.submit(new PrintRunnable(this, channel, task));
		 }
	}
	
	public void setConnectionListener(ConnectionListener listener) {
		this.connectionListener = listener;
	}
	
	public boolean isConnected(PrinterModel model) {
		PrinterChannel channel = null;
		switch (model.getType()) {
			case 1:
				channel = usbChannel;
				break;
			case 2:
				channel = bluetoothChannel;
				break;
			case 3:
				channel = lanChannel;
				break;
			case 4:
				channel = wifiChannel;
				break;
		}
		// Unknown type codes report not connected.
		return (channel != null ? channel.isConnected(model) : false);
	}
	
	public interface ConnectionListener {
		public void onConnectionChanged(String id, boolean connected);
	}
	
	public static class PrinterThreadFactory implements ThreadFactory {

		private PrinterModel printer;
		
		public PrinterThreadFactory(PrinterModel model) {
			this.printer = model;
		}
		
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r);
			// Thread names carry the printer id; for example, id P1 gives "P1_thread pool".
			t.setName(printer.getId() + "_thread pool");
			return t;
		}
		
	}
}
