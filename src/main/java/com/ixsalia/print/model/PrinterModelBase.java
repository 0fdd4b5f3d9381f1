/*
 * Base for printer controllers that keeps the listener, a connection state and the printers found
 * so far. Subclasses supply connect and disconnect and call addPrinter and the on hooks, which
 * record the state and then notify the listener if one is set.
 */
package com.ixsalia.print.model;

import java.util.HashMap;

public abstract class PrinterModelBase implements PrinterController {

	private ControllerListener listener;
	/**
	 * Starts at 0, which matches no STATE_ constant, so isConnected is false until onConnected
	 * runs.
	 */
	private int state;
	private HashMap<String, PrinterModel> printers = new HashMap<String, PrinterModel>();

	public PrinterController.ControllerListener getListener() {
		return listener;
	}

	protected void setState(int state) {
		this.state = state;
	}

	@Override
	public void setListener(ControllerListener listener) {
		this.listener = listener;
	}

	public void addPrinter(PrinterModel model) {
		// An existing id is replaced, but the listener is still told a printer was added.
		printers.put(model.getId(), model);

		ControllerListener cl = getListener();
		if (cl != null) {
			cl.onPrinterAdded(model);
		}
	}

	public void onConnected() {
		setState(PrinterController.STATE_CONNECTED);
		ControllerListener cl = getListener();
		if (cl != null) {
			cl.onConnected();
		}
	}

	protected void onDisconnected() {
		setState(PrinterController.STATE_DISCONNECTED);
		ControllerListener cl = getListener();
		if (cl != null) {
			cl.onDisconnected();
		}
	}

	protected void onError() {
		setState(PrinterController.STATE_ERROR);
		ControllerListener cl = getListener();
		if (cl != null) {
			cl.onError();
		}
	}

	@Override
	public boolean isConnected() {
		return state == STATE_CONNECTED;
	}

}
