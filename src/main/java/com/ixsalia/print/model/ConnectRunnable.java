package com.ixsalia.print.model;

/**
 * Connects one printer on its channel and reports the outcome to the store's connection listener.
 */
class ConnectRunnable implements Runnable {
	final PrintModelStore store;
	private final PrinterChannel channel;
	private final PrinterModel model;

	ConnectRunnable(PrintModelStore store, PrinterChannel channel, PrinterModel model) {
		this.store = store;
		this.channel = channel;
		this.model = model;
	}

	@Override
	public void run() {
		boolean connected = channel.connect(model);
		model.setConnected(connected);
		PrintModelStore.ConnectionListener listener = store.connectionListener;
		if (listener != null) {
			listener.onConnectionChanged(model.getId(), connected);
		}
	}
}
