/*
 * Transport that connects to, prints on and checks a printer model.
 */
package com.ixsalia.print.model;

public interface PrinterChannel {

	public abstract boolean connect(PrinterModel model);

	public abstract void print(PrintTask task);

	public abstract boolean isConnected(PrinterModel model);

}
