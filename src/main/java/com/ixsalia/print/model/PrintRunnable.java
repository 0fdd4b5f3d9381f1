package com.ixsalia.print.model;

import android.content.Context;

import com.ixsalia.print.model.renderer.PlainReceiptRenderer;

import java.io.ByteArrayOutputStream;

/**
 * Runs one task on its printer's channel; the channel marks it printed or failed.
 */
public class PrintRunnable implements Runnable {
	final PrintModelStore store;
	private final PrinterChannel channel;
	private final PrintTask task;

	PrintRunnable(PrintModelStore store, PrinterChannel channel, PrintTask task) {
		this.store = store;
		this.channel = channel;
		this.task = task;
	}

	@Override
	public void run() {
		channel.print(task);
	}

	/**
	 * The bytes of every receipt of the task, in order; a task without renderer uses the plain one.
	 */
	public static byte[] render(PrintTask task, Context context) {
		ReceiptRenderer renderer = task.getRenderer() != null ? task.getRenderer() : new PlainReceiptRenderer();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Receipt receipt : task.getReceipts()) {
			byte[] bytes = renderer.render(receipt, context);
			out.write(bytes, 0, bytes.length);
		}
		return out.toByteArray();
	}
}
