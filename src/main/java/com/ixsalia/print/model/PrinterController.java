/*
 * Contract for a discovery and connection controller. It has connect, disconnect, a connection
 * query, and a listener told about found printers and connection changes.
 */
package com.ixsalia.print.model;

public interface PrinterController {
	public final static int STATE_DISCONNECTED = 3;
	public final static int STATE_ERROR = 5;
	public final static int STATE_CONNECTED = 2;

	public void connect();

	public void setListener(ControllerListener listener);

	public void disconnect();

	public boolean isConnected();

	public static interface ControllerListener {
		public void onPrinterAdded(PrinterModel model);

		public void onConnected();

		public void onDisconnected();

		public void onError();
	}
}
