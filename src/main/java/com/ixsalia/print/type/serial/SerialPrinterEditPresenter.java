/*
 * Holds the edited printer usage and mediates between the edit screen and the print stores. load
 * must run first: it scans device paths, creates or adopts the selection and sets the mode, and
 * the later setters, validation and printing all read that selection. In EDIT_MODE, changes stay
 * in memory until save; in VIEW_MODE, path, rate and name changes are written back to the usage
 * store at once. Print jobs disable the view's button and report back through job listeners.
 */
package com.ixsalia.print.type.serial;

import android.content.Context;

import android_serialport_api.SerialPortFinder;

import com.ixsalia.print.model.PrintTask;
import com.ixsalia.print.model.Receipt;
import com.ixsalia.print.model.PrintModelStore;
import com.ixsalia.print.model.PrinterModel;
import com.ixsalia.print.model.type.serial.SerialPrinter;
import com.ixsalia.print.usage.PrinterUsage;
import com.ixsalia.print.usage.PrintUsageStore;
import com.ixsalia.print.usage.PrinterUsageType;
import com.ixsalia.print.usage.kitchen.kitchenprint.KitchenPrinter;
import com.ixsalia.print.usage.receipt.layout.ReceiptPrintStore;
import com.ixsalia.print.usage.tag.tagprint.TagPrinter;

public class SerialPrinterEditPresenter {
    // printer created here, not saved yet
    public static final int EDIT_MODE = 1;
    // printer passed in through the selection
    public static final int VIEW_MODE = 2;

    /**
     * Set by load; the other methods dereference it.
     */
    PrinterUsage selection;
    private Context context;
    private PrintUsageStore usageManager;
    private PrintModelStore printerManager;
    PrinterEditView view;

    private int mode;

    private static final int[] baudRates;
    private static final String[] baudRateNames;

    private String[] devicePaths;

    private PrintModelStore.ConnectionListener connectionListener;

    static {
        // Names are built index by index, so position i of the rate dialog means baudRates[i]; a
        // rate of 9600 would be listed as "9600".
        baudRates = SerialPrinter.BAUD_RATES;
        baudRateNames = new String[baudRates.length];
        for (int i = 0; i < baudRates.length; i++) {
            baudRateNames[i] = String.valueOf(baudRates[i]);
        }
    }

    /**
     * The connection listener is created once and reused each time startListening registers it.
     */
    public SerialPrinterEditPresenter(Context context, PrinterEditView view) {
        connectionListener = new ConnectionListener(this);
        this.context = context;
        this.view = view;
        printerManager = PrintModelStore.getInstance(context);
        usageManager = PrintUsageStore.getInstance(context);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast shows: empty
     * name, usage code 0, missing or invalid path, then unsupported baud rate.
     */
    private boolean validateInput() {
        SerialPrinter config = currentConfig();
        String name = config.getName();

        if (name == null || name.isEmpty()) {
            view.notifyInvalidName();
            return false;
        }

        if (selection.getUsageType().getCode() == 0) {
            view.notifyUnspecifiedUsage();
            return false;
        }

        String devicePath = config.getPath();

        if (devicePath == null || !SerialPrinter.isValidPath(devicePath)) {
            view.notifyInvalidPath();
            return false;
        }

        if (!SerialPrinter.isValidBaudRate(config.getBaudRate())) {
            view.notifyInvalidBaudrate();
            return false;
        }

        return true;
    }

    final void saveSelection() {
        usageManager.update(selection);
    }

    /**
     * Pushes every field of the selection to the view; the button mode goes first because
     * showButtonMode disables the status value, which showConnected then sets again.
     */
    public void refreshView() {
        SerialPrinter config = (SerialPrinter) selection.getPrinter();
        PrinterUsageType usageType = selection.getUsageType();

        view.showButtonMode(mode);
        view.showName(config.getName());
        view.showConnected(config.isConnected());
        view.showPath(config.getPath());
        view.showRate(config.getBaudRate());
        view.showUsage(usageType);
        view.showType(config.getType());
    }

    public void load(PrinterUsage usage) {
        // Paths are rescanned on each load and kept for the path dialog and setDevicePath.
        SerialPortFinder finder = new SerialPortFinder();
        devicePaths = finder.getAllDevicesPath();

        this.selection = usage;

        // A new printer starts on the first found device at 9600 baud as a receipt printer. With
        // no device path found, the path is left empty.
        if (selection == null) {
            PrinterModel printer = new SerialPrinter(devicePaths.length > 0 ? devicePaths[0] : "", 9600);
            printer.setName(usageManager.generateName(printer));

            selection = new PrinterUsage(printer, PrinterUsageType.RECEIPT);
            mode = EDIT_MODE;
        } else {
            mode = VIEW_MODE;
        }

        refreshView();
    }

    /**
     * In EDIT_MODE any rate is taken unchecked; otherwise an unsupported rate returns false and
     * changes nothing. A rate change marks the printer disconnected in both cases.
     */
    public boolean setBaudRate(int rate) {
        if (mode == EDIT_MODE) {
            currentConfig().setBaudRate(rate);
            currentConfig().setConnected(false);
            view.showRate(rate);
            view.showConnected(false);
        } else {
            if (!SerialPrinter.isValidBaudRate(rate)) {
                return false;
            }

            currentConfig().setBaudRate(rate);
            currentConfig().setConnected(false);
            view.showRate(rate);
            view.showConnected(false);

            persistIfConfigured();
        }

        return true;
    }

    /**
     * Unlike the other setters, the usage is written to the store in both modes and is never
     * rejected.
     */
    public boolean setUsage(PrinterUsageType usageType) {
        selection.setUsageType(usageType);
        view.showUsage(selection.getUsageType());
        usageManager.update(selection);

        return true;
    }

    /**
     * Names are only checked against the usage store outside EDIT_MODE; a rejected name returns
     * false and leaves the printer name unchanged.
     */
    public boolean setName(String name) {
        if (mode == EDIT_MODE) {
            selection.getPrinter().setName(name);
        } else {
            if (!usageManager.isNameValid(name)) {
                return false;
            }

            selection.getPrinter().setName(name);
            usageManager.update(selection);
        }

        return true;
    }

    /**
     * Refreshes the view, validates, then builds a sample for usage code 1 receipt, 2 tag or 3
     * kitchen; code 0, an unknown code or a null template returns without submitting.
     */
    public void print() {
        refreshView();

        if (!validateInput()) {
            return;
        }

        Receipt template = null;

        switch (selection.getUsageType().getCode()) {
        case 0:
            return;
        case 1:
            template = ReceiptPrintStore.getInstance(context).buildReceipt();
            break;
        case 2:
            template = TagPrinter.getInstance(context).buildSample();
            break;
        case 3:
            template = KitchenPrinter.getInstance(context).buildSample();
            break;
        default:
            break;
        }

        if (template == null) {
            return;
        }

        // The button is disabled before submission; PrintJobListener or PrintFailedRunnable
        // enables it again.
        view.disableButton();

        PrintTask printJob = new PrintTask(
                selection.getPrinter(), template);
        printJob.setListener(new PrintJobListener(this));

        printerManager.submit(printJob);
    }

    /**
     * position must be a valid index into the paths from the last load; the choice is stored at
     * once only outside EDIT_MODE.
     */
    public void setDevicePath(int position) {
        SerialPrinter config = (SerialPrinter) selection.getPrinter();
        config.setPath(devicePaths[position]);
        view.showPath(devicePaths[position]);
        persistIfConfigured();
    }

    /**
     * Uses the same template choice as print but skips validateInput, and PrintJobFallbackListener
     * handles the job's outcome.
     */
    public void printTestPage() {
        refreshView();

        Receipt template = null;

        switch (selection.getUsageType().getCode()) {
        case 1:
            template = ReceiptPrintStore.getInstance(context).buildReceipt();
            break;
        case 2:
            template = TagPrinter.getInstance(context).buildSample();
            break;
        case 3:
            template = KitchenPrinter.getInstance(context).buildSample();
            break;
        default:
            break;
        }

        if (template == null) {
            return;
        }

        view.disableButton();

        PrintTask printJob = new PrintTask(
                selection.getPrinter(), template);
        printJob.setListener(new PrintJobFallbackListener(this));

        printerManager.submit(printJob);
    }

    public void selectBaudRate(int position) {
        setBaudRate(baudRates[position]);
    }

    /**
     * Saves the selection as it is, without validateInput, and closes the screen.
     */
    public void save() {
        usageManager.save(selection);
        view.close();
    }

    public SerialPrinter currentConfig() {
        return (SerialPrinter) selection.getPrinter();
    }

    /**
     * Writes changes through only in VIEW_MODE; in EDIT_MODE they wait for save.
     */
    public void persistIfConfigured() {
        if (mode != EDIT_MODE) {
            saveSelection();
        }
    }

    /**
     * The listener is registered before connecting, so a state change caused by this connect can
     * be reported to the view.
     */
    public void startListening() {
        printerManager.setConnectionListener(connectionListener);
        printerManager.connect(selection.getPrinter());
    }

    public String[] getDevicePaths() {
        return devicePaths;
    }

    public String[] getBaudRateNames() {
        return baudRateNames;
    }

    public int getMode() {
        return mode;
    }
}
