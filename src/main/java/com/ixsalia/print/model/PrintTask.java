/*
 * Describes one print job: the target printer, its receipts, the renderer that turns them into
 * bytes, and a state with a timestamp for each step. The state moves through the mark methods:
 * queued on construction, sent when PrintModelStore.submit queues it, then printed, failed or
 * cancelled. Each change is reported to an optional StateListener.
 */
package com.ixsalia.print.model;

import com.ixsalia.print.model.renderer.CodepageReceiptRenderer;
import com.ixsalia.print.model.renderer.PlainReceiptRenderer;

import java.util.ArrayList;

public class PrintTask {

	/**
	 * State codes are not contiguous: 3 is unused, and the finished states are 4, 5 and 6.
	 */
	private int state = STATE_NONE;

	public static final int STATE_PRINTED = 4;
	public static final int STATE_NONE = 0;
	public static final int STATE_SENT = 2;
	public static final int STATE_QUEUED = 1;

	private ArrayList<Receipt> receipts = new ArrayList<Receipt>();
	private String description;
	private PrinterModel printer;
	private ReceiptRenderer renderer;
	private PrintTask.StateListener listener = null;
	private int resultCode = -1;
	private String label = "";
	/**
	 * Epoch milliseconds, each -1 until its step happens. Failure and cancellation share endedAt.
	 */
	private long queuedAt = -1;
	private long sentAt = -1;
	private long printedAt = -1;
	private long endedAt = -1;

	public static final int STATE_FAILED = 5;
	public static final int STATE_CANCELLED = 6;

	public PrintTask(PrinterModel model, Receipt receipt) {
		// Protocol 2 selects the codepage renderer, and any other protocol gets the plain one.
		this(model, receipt, (model.getProtocol() == 2) ? new CodepageReceiptRenderer() : new PlainReceiptRenderer());
	}

	public PrintTask(PrinterModel model, Receipt receipt, ReceiptRenderer renderer) {
		// Only model and receipt are checked, so renderer may be null.
		if (model == null || receipt == null) {
			throw new NullPointerException("arguements cannot be null");
		}
		this.printer = model;
		this.receipts.add(receipt);
		this.renderer = renderer;
		description = model.getId() + ": " + receipt.toString();

		// No listener can be set yet, so this first QUEUED change is never reported.
		markQueued();
	}

	public ArrayList<Receipt> getReceipts() {
		return receipts;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setListener(StateListener listener) {
		this.listener = listener;
	}

	public PrinterModel getPrinter() {
		return printer;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public ReceiptRenderer getRenderer() {
		return renderer;
	}

	public boolean isFinished() {
		return (state == STATE_PRINTED || state == STATE_FAILED || state == STATE_CANCELLED);
	}

	public void markQueued() {
		queuedAt = System.currentTimeMillis();
		setState(PrintTask.STATE_QUEUED);
	}

	public void markSent() {
		sentAt = System.currentTimeMillis();
		setState(PrintTask.STATE_SENT);
	}

	public void markPrinted() {
		printedAt = System.currentTimeMillis();
		setState(PrintTask.STATE_PRINTED);
	}

	public void markFailed() {
		endedAt = System.currentTimeMillis();
		setState(PrintTask.STATE_FAILED);
	}

	public void markCancelled() {
		endedAt = System.currentTimeMillis();
		setState(PrintTask.STATE_CANCELLED);
	}

	/**
	 * There are no transition rules. Any code may be set in any order, and every call notifies the
	 * listener, even when the state is unchanged.
	 */
	public void setState(int state) {
		this.state = state;
		if (listener != null) {
			listener.onStateChanged(this, state);
		}
	}

	@Override
	public String toString() {
		return description;
	}

	public static interface StateListener {
		public void onStateChanged(PrintTask task, int status);
	}

}
