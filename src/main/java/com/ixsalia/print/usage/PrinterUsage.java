package com.ixsalia.print.usage;

import com.ixsalia.print.model.PrinterModel;

import java.io.Serializable;

/**
 * A printer together with the usage it is assigned to.
 */
public class PrinterUsage implements Serializable {

	private PrinterModel printer;
	private PrinterUsageType usage;

	public PrinterUsage(PrinterModel printer, PrinterUsageType usage) {
		this.printer = printer;
		this.usage = usage;
	}

	public PrinterModel getPrinter() {
		return printer;
	}

	public PrinterUsageType getUsage() {
		return usage;
	}

	public PrinterUsageType getType() {
		return usage;
	}

	public PrinterUsageType getUsageType() {
		return usage;
	}

	public void setUsage(PrinterUsageType usage) {
		this.usage = usage;
	}

	public void setType(PrinterUsageType usage) {
		this.usage = usage;
	}

	public void setUsageType(PrinterUsageType usage) {
		this.usage = usage;
	}
}
