/*
 * Holds the PrinterUsage being edited and sits between the view and two shared stores:
 * PrintModelStore for connections and print jobs, and PrintUsageStore for saving entries.
 * loadSelection must run first because most methods read selection. Connection changes reach
 * view.showConnected through the store listener and through USB events. A test print goes out as a
 * PrintTask, and PrintEventListener reports its outcome back. The int state is passed to
 * setEditingEnabled and read by the button runnables.
 */
package com.ixsalia.print.type.usb;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import com.ixsalia.print.model.Receipt;
import com.ixsalia.print.model.PrintModelStore;
import com.ixsalia.print.model.PrintTask;
import com.ixsalia.print.model.renderer.CodepageReceiptRenderer;
import com.ixsalia.print.model.type.usb.UsbPrinterModel;
import com.ixsalia.print.usage.PrintUsageStore;
import com.ixsalia.print.usage.PrinterUsage;
import com.ixsalia.print.usage.PrinterUsageType;
import com.ixsalia.print.usage.kitchen.kitchenprint.KitchenPrinter;
import com.ixsalia.print.usage.receipt.layout.ReceiptPrintStore;
import com.ixsalia.print.usage.tag.tagprint.TagPrinter;

public class UsbPrinterEditPresenter {
	private Context context;

	private PrintModelStore printerModel;
	private PrintUsageStore usageManager;

	UsbPrinterEditView view;
	PrinterUsage selection;
	/**
	 * Set only in loadSelection, always to 2; ButtonStateRefresher and both notifiers read it
	 * through getState.
	 */
	private int state;

	public UsbPrinterEditPresenter(Context activity, UsbPrinterEditView view) {
		this.context = activity;
		this.view = view;
		printerModel = PrintModelStore.getInstance(context);
		usageManager = PrintUsageStore.getInstance(context);
	}

	/**
	 * Must come before any call that reads selection. It sets state to 2 and pushes every field to
	 * the view.
	 */
	public void loadSelection(PrinterUsage selection) {
		state = 2;
		this.selection = selection;
		refreshView();
	}

	public void refreshView() {
		// The cast requires the selection to hold a UsbPrinterModel, and any other model type
		// throws ClassCastException. This local shadows the store field of the same name.
		UsbPrinterModel printerModel = (UsbPrinterModel) selection.getPrinter();
		PrinterUsageType printerUsage = selection.getUsage();

		view.setEditingEnabled(state);
		view.showName(printerModel.getName());
		view.showType(printerModel.getType());
		view.showUsage(printerUsage);
		// this. is needed to reach the store, since the local printerModel shadows it.
		view.showConnected(this.printerModel.isConnected(printerModel));
	}

	/**
	 * One instance, so repeated registerListener calls install the same object.
	 */
	private PrintModelStore.ConnectionListener listener = new PresenterConnectionListener(this);

	/**
	 * The listener is set before connect so that the change the connection reports can reach the
	 * view.
	 */
	public void registerListener() {
		printerModel.setConnectionListener(listener);
		printerModel.connect(selection.getPrinter());
	}

	/**
	 * Rereads the state from the store, copies it onto the printer model and refreshes the view.
	 * All three USB event handlers below use it and ignore their arguments.
	 */
	private void updateConnection() {
		boolean connected = printerModel.isConnected(selection.getPrinter());
		selection.getPrinter().setConnected(connected);
		view.showConnected(connected);
	}

	public void onPermissionResult(boolean isGranted) {
		updateConnection();
	}

	public void onDeviceAttached(UsbDevice device) {
		updateConnection();
	}

	public void onDeviceDetached() {
		updateConnection();
	}

	/**
	 * The new usage is saved at once through update, and the method always returns true.
	 */
	public boolean selectUsage(PrinterUsageType usageType) {
		selection.setUsage(usageType);
		view.showUsage(selection.getUsage());
		saveUsage();
		return true;
	}

	/**
	 * If the usage store rejects the name, the model is left unchanged and false is returned. A
	 * valid name is written and saved at once.
	 */
	public boolean changeName(String name) {
		boolean changed;
		if (!usageManager.isNameValid(name)) {
			changed = false;
		} else {
			selection.getPrinter().setName(name);
			saveUsage();
			changed = true;
		}
		return changed;
	}

	/**
	 * Uses save, whereas edits use update, then asks the view to close.
	 */
	public void closeAndUnregister() {
		usageManager.save(selection);
		view.closeScreen();
	}

	public void saveUsage() {
		usageManager.update(selection);
	}

	/**
	 * Refreshes the view, builds a sample for the usage code, disables a button and submits a
	 * PrintTask whose listener reports the outcome.
	 */
	public void testPrint() {
		refreshView();
		Receipt receipt = null;

		// Codes 1, 2 and 3 pick the receipt, tag and kitchen samples. Any other code leaves
		// receipt null, so nothing is submitted.
		switch (selection.getUsage().getCode()) {
			case 1:
				ReceiptPrintStore store = ReceiptPrintStore.getInstance(context);
				receipt = store.buildReceipt();
				break;
			case 2:
				TagPrinter printer = TagPrinter.getInstance(context);
				receipt = printer.buildSample();
				break;
			case 3:
				KitchenPrinter kitchenPrinter = KitchenPrinter.getInstance(context);
				receipt = kitchenPrinter.buildSample();
				break;
		}

		if (receipt != null) {
			// Buttons are disabled only once a receipt exists, so an unknown usage code leaves
			// them enabled.
			view.refreshPrintControls();

			PrintTask task;
			// Tag prints (code 2) get a CodepageReceiptRenderer, and the other usages use the
			// two-argument constructor.
			if (selection.getUsage().getCode() != 2) {
				task = new PrintTask(selection.getPrinter(), receipt);
			} else {
				task = new PrintTask(selection.getPrinter(), receipt, new CodepageReceiptRenderer());
			}
			task.setListener(new PrintEventListener(this));
			printerModel.submit(task);
		}

	}

	/**
	 * Asks the store, not the model's cached connected flag.
	 */
	public boolean isConnected() {
		return printerModel.isConnected(selection.getPrinter());
	}

	public int getState() {
		return state;
	}
}
