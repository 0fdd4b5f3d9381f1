package com.ixsalia.print.model.type.lan;

import android.content.Context;

import com.ixsalia.print.model.PrinterModelBase;
import com.ixsalia.print.model.type.net.NetPrinterModel;
import com.ixsalia.util.SettingsStore;

/**
 * A search reports the network printer of the printer settings, if an address is set.
 */
public class LanController extends PrinterModelBase {

	private Context context;

	public LanController(Context context) {
		this.context = context;
	}

	@Override
	public void connect() {
		onConnected();
		SettingsStore settings = new SettingsStore(context);
		String host = settings.getNetworkPrinterIp();
		String port = settings.getNetworkPrinterPort();
		settings.close();
		if (host != null && NetPrinterModel.isValidAddress(host) && port != null && port.matches("\\d+")) {
			NetPrinterModel printer = new NetPrinterModel(host, Integer.parseInt(port));
			printer.setName(host);
			addPrinter(printer);
		}
		onDisconnected();
	}

	@Override
	public void disconnect() {
		onDisconnected();
	}
}
