package com.ixsalia.print.type.usb;

import com.ixsalia.print.usage.PrinterUsageType;

/**
 * Display contract the presenter drives. The presenter never touches widgets directly, only these
 * methods.
 */
public interface UsbPrinterEditView {

	/**
	 * refresh button status
	 */
	public abstract void refreshPrintControls();

	/**
	 * show type
	 */
	public abstract void showType(int type);

	/**
	 * show usage
	 */
	public abstract void showUsage(PrinterUsageType usageType);

	/**
	 * show name
	 */
	public abstract void showName(String name);

	/**
	 * show connected
	 */
	public abstract void showConnected(boolean connected);

	/**
	 * show print success
	 */
	public abstract void showPrintSuccess();

	/**
	 * set editing status
	 */
	public abstract void setEditingEnabled(int state);

	/**
	 * show print failed
	 */
	public abstract void showPrintFailure();

	/**
	 * Ends the screen once the selection has been saved.
	 */
	public abstract void closeScreen();

}
