/*
 * Holds the PrinterUsage being edited and sits between the edit view and the shared printer, usage
 * and print stores. bind must be called first: it sets state 2, stores the selection and fills the
 * view, and the other methods read selection. The view learns of connection changes through a
 * store listener, through USB events and through fresh isConnected checks. Test prints are built
 * from the sample for the current usage and submitted as a PrintTask whose listener reports back.
 * Usage changes are written to the usage store at once; saveAndClose saves the selection and
 * closes the view.
 */
package com.ixsalia.print.type.bluetooth;

import android.content.Context;
import android.hardware.usb.UsbDevice;

import com.ixsalia.print.model.PrintTask;
import com.ixsalia.print.model.Receipt;
import com.ixsalia.print.model.PrintModelStore;
import com.ixsalia.print.model.PrinterModel;
import com.ixsalia.print.model.renderer.CodepageReceiptRenderer;
import com.ixsalia.print.usage.PrintUsageStore;
import com.ixsalia.print.usage.PrinterUsage;
import com.ixsalia.print.usage.PrinterUsageType;
import com.ixsalia.print.usage.kitchen.kitchenprint.KitchenPrinter;
import com.ixsalia.print.usage.receipt.layout.ReceiptPrintStore;
import com.ixsalia.print.usage.tag.tagprint.TagPrinter;

public class PrinterEditPresenter {
    /**
     * Passes connection changes to the view for the selected printer only; bind and startWatching
     * register this same instance.
     */
    private PrintModelStore.ConnectionListener listener = new PrinterModelListener(this);

    /**
     * Screen mode read by the button tasks; bind sets it to 2, which those tasks treat as the edit
     * group.
     */
    private int state;

    private Context context;
    PrinterEditView view;
    PrinterUsage selection;

    private PrintModelStore printerModel;
    private PrintUsageStore usageStore;

    public PrinterEditPresenter(Context context, PrinterEditView view) {
        this.context = context;
        this.view = view;

        printerModel = PrintModelStore.getInstance(this.context);
        usageStore = PrintUsageStore.getInstance(this.context);
    }

    /**
     * Asks the store, copies the answer onto the printer model and shows it, so the model and the
     * status row agree after a USB event.
     */
    private void syncConnection() {
        boolean connected = printerModel.isConnected(selection.getPrinter());
        selection.getPrinter().setConnected(connected);
        view.setConnected(connected);
    }

    /**
     * Sends onStateChanged first, then the name and description, then the usage. The connection
     * state is read from the store, but unlike syncConnection it is not copied onto the model.
     */
    public void refreshView() {
        PrinterModel typedModel = selection.getPrinter();
        PrinterUsageType usageType = selection.getUsage();

        view.onStateChanged(state);

        view.showMessage(typedModel.getName());
        view.showMessage(typedModel.getDescription());
        view.showUsage(usageType);

        view.setConnected(printerModel.isConnected(typedModel));
    }

    public void onUsbAttached(UsbDevice device) {
        syncConnection();
    }

    public void bind(PrinterUsage selection) {
        this.state = 2;
        this.selection = selection;

        printerModel.setConnectionListener(listener);
        refreshView();
    }

    public void onPermissionResult(boolean permission) {
        syncConnection();
    }

	/**
	 * Usage code 2 sets mode 2 with width 40 and height 30; any other code sets mode 1, width 58
	 * and height 0. getSettings returns selection.getPrinter(), so both branches change the same
	 * model.
	 */
	public boolean setUsage(PrinterUsageType type) {
        selection.setUsage(type);

        if (type.getCode() == 2) {
            getSettings().setMode(2);
            getSettings().setWidth(40);
            getSettings().setHeight(30);

        } else {
            selection.getPrinter().setMode(1);
            getSettings().setWidth(58);
            getSettings().setHeight(0);

        }
        view.showUsage(selection.getUsage());

        // Written to the usage store right away, before any explicit save.
        saveSelection();
        return true;
	}

	public void saveSelection() {
        usageStore.update(selection);
	}

    /**
     * Registers the listener before connecting, so a connection change reported during connect
     * reaches the view.
     */
    public void startWatching() {
        printerModel.setConnectionListener(listener);
        printerModel.connect(selection.getPrinter());
    }

    public void saveAndClose() {
        // For kitchen usage (code 3), the kitchen settings are written back to the kitchen printer
        // before the selection is saved.
        if (selection.getUsage().getCode() == 3) {
            KitchenPrinter kitchenStore = KitchenPrinter.getInstance(context);
            kitchenStore.setSettings(kitchenStore.getSettings());
        }

        usageStore.save(selection);
        view.close();
    }

    /**
     * refreshView first reads the connection state again. A sample is built only for usage codes
     * 1, 2 and 3; for any other code nothing is built and nothing is printed.
     */
    public void printTestPage() {
        refreshView();

        Receipt printModel = null;
        switch (selection.getUsage().getCode()) {
            case 1:
                printModel = ReceiptPrintStore.getInstance(context).buildReceipt();
                break;
            case 2:
                printModel = TagPrinter.getInstance(context).buildSample();
                break;
            case 3:
                printModel = KitchenPrinter.getInstance(context).buildSample();
                break;
            default:
                break;
        }

        if (printModel != null) {
            // The options stay disabled until PrintJobListener sees state 4 or 5, and either of
            // those enables the test button again.
            view.disableOptions();
            PrintTask job;

            // Protocol 0 together with usage code 2 uses a CodepageReceiptRenderer; every other
            // combination uses the PrintTask default.
            if (selection.getPrinter().getProtocol() == 0 &&
                    selection.getUsage().getCode() == 2) {
                job = new PrintTask(selection.getPrinter(), printModel, new CodepageReceiptRenderer());
            } else {
                job = new PrintTask(selection.getPrinter(), printModel);
            }

            job.setListener(new PrintJobListener(this));
            printerModel.submit(job);
        }
    }

    public boolean isConnected() {
        return printerModel.isConnected(selection.getPrinter());
    }

    public int getState() {
        return state;
    }

    public void onUsbDetached() {
        syncConnection();
    }

    public PrinterUsage getSelection() {
        return selection;
    }

    /**
     * The printer model held inside the selection; setUsage edits it in place.
     */
    public PrinterModel getSettings() {
        return selection.getPrinter();
    }
}
