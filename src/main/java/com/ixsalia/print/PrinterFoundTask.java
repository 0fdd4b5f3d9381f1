/*
 * Runnable that builds a row for a found printer from the activity's inflater. It fills in the
 * name and type label, then adds the row to the upper list.
 */
package com.ixsalia.print;

import com.ixsalia.print.model.PrinterModel;

class PrinterFoundTask implements Runnable {

	private final PrinterModel printer;
	final PrinterSettingsActivity activity;

	PrinterFoundTask(PrinterSettingsActivity instance, PrinterModel printerModel) {
		this.activity = instance;
		printer = printerModel;
	}

	@Override
	public void run() {
		// PrinterItemHolder is an inner class, so it is created through the activity instance.
		PrinterSettingsActivity.PrinterItemHolder holder = activity.new PrinterItemHolder(activity.inflater);
		holder.nameText.setText(printer.getName());
		holder.typeText.setText(activity.getPrinterTypeName(printer.getType()));
		activity.addUpperItem(holder.getView());
	}

}
