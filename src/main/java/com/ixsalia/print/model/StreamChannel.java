package com.ixsalia.print.model;

import android.content.Context;

import java.io.IOException;

/**
 * A channel that opens a printer's connection for each job: connecting opens and closes it, a print
 * task opens it, writes the task's bytes and closes it. Each channel opens its own kind of connection.
 */
public abstract class StreamChannel implements PrinterChannel {

	protected Context context;

	protected StreamChannel(Context context) {
		this.context = context;
	}

	/**
	 * Opens the printer's connection, writes the bytes and closes it.
	 */
	protected abstract void send(PrinterModel model, byte[] data) throws IOException;

	@Override
	public boolean connect(PrinterModel model) {
		try {
			send(model, new byte[0]);
			return true;
		} catch (IOException | RuntimeException e) {
			return false;
		}
	}

	@Override
	public void print(PrintTask task) {
		try {
			send(task.getPrinter(), PrintRunnable.render(task, context));
			task.getPrinter().setConnected(true);
			task.markPrinted();
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			task.getPrinter().setConnected(false);
			task.markFailed();
		}
	}

	@Override
	public boolean isConnected(PrinterModel model) {
		return model.isConnected();
	}
}
