/*
 * Holds the PrinterUsage being edited, pairing a network printer model with a usage type, and
 * decides what each edit means in the two modes. init picks add mode when given null, building a
 * printer from the stored network settings, or edit mode otherwise, then registers the connection
 * listener and fills the view. In add mode edits only change the model; in edit mode they are
 * checked and saved at once after init. Test prints and the detect flow build a sample receipt for
 * the usage and submit it to the printer store, with listener classes reporting results through
 * the view.
 */
package com.ixsalia.print.type.net;

import android.content.Context;

import com.ixsalia.print.model.PrinterModel;
import com.ixsalia.print.model.PrintModelStore;
import com.ixsalia.print.model.PrintTask;
import com.ixsalia.print.model.Receipt;
import com.ixsalia.print.model.renderer.CodepageReceiptRenderer;
import com.ixsalia.print.model.type.bluetooth.BluetoothChannel;
import com.ixsalia.print.model.type.net.NetPrinterModel;
import com.ixsalia.print.usage.PrintUsageStore;
import com.ixsalia.print.usage.PrinterUsage;
import com.ixsalia.print.usage.PrinterUsageType;
import com.ixsalia.print.usage.kitchen.kitchenprint.KitchenPrinter;
import com.ixsalia.print.usage.receipt.layout.ReceiptPrintStore;
import com.ixsalia.print.usage.tag.tagprint.TagPrinter;
import com.ixsalia.util.SettingsStore;

public class NetPrinterEditPresenter {

    private Context context;

    NetPrinterEditView view;

    private PrintUsageStore usageManager;
    private PrintModelStore printerManager;
    private BluetoothChannel typeManager;

    /**
     * Null until init; init assigns it before registering statusListener, so status callbacks find
     * it set.
     */
    PrinterUsage printerConfig;

    /**
     * Zero until init sets MODE_ADD_DEVICE or MODE_EDIT_PRINTER.
     */
    private int mode;
    public static final int MODE_ADD_DEVICE = 1;
    public static final int MODE_EDIT_PRINTER = 2;

    /**
     * False during init's refreshView, so values echoed back by the view's text watchers are not
     * saved by saveIfValid and do not make updateAddress remove and rewrite the usage.
     */
    private boolean initialized = false;

    /**
     * Registered on the printer store in init; it forwards connection changes for this printer
     * only.
     */
    private PrintModelStore.ConnectionListener statusListener = new PrinterStatusListener(this);

    public NetPrinterEditPresenter(Context context, NetPrinterEditView view) {
        this.context = context;
        this.view = view;
        this.printerManager = PrintModelStore.getInstance(this.context);
        this.typeManager = BluetoothChannel.getInstance(this.context);
        this.usageManager = PrintUsageStore.getInstance(this.context);
        initialized = false;
    }

    public boolean isTestable() {
        return false;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Casts the usage's printer to NetPrinterModel; a printer of another class would throw
     * ClassCastException.
     */
    public NetPrinterModel getPrinterConfig() {
        return (NetPrinterModel) printerConfig.getPrinter();
    }

    /**
     * Checks in a fixed order and stops at the first failure, so only one toast shows: name null
     * or empty, usage code 0, address null or rejected, then port. For example, an empty name with
     * a bad port reports only the name.
     */
    private boolean validateInput() {
        NetPrinterModel config = getPrinterConfig();
        String name = config.getName();
        String address;
        if(name==null || name.isEmpty()) {
            view.showInvalidName();
            return false;
        } else if(printerConfig.getType().getValue() == 0) {
            view.showUsageUnspecified();
            return false;
        } else if( (address = config.getAddress())==null ||  !NetPrinterModel.isValidAddress(address) ) {
            view.showInvalidAddress();
            return false;
        } else if(!NetPrinterModel.isValidPort(config.getPort())) {
            view.showInvalidPort();
            return false;
        }
        return true;
    }

    /**
     * Pushes every model field to the view, then asks the store to connect the printer; connection
     * changes come back through statusListener.
     */
    public void refreshView() {
        NetPrinterModel config = (NetPrinterModel)printerConfig.getPrinter();
        final PrinterUsageType type = printerConfig.getType();
        view.setTypeDisplayMode(mode);
        view.setNameText(config.getName());
        view.setTypeText(config.getType());
        view.setAddressText(config.getAddress());
        view.setPortText(config.getPort());
        view.setUsageText(type);
        printerManager.connect(config);
    }

    /**
     * Add mode stores any name, even empty, because validateInput checks it on detect. Edit mode
     * returns false for a name usageManager reports as taken, keeping the old name; otherwise it
     * stores and saves.
     */
    public boolean updateName(String name) {
        boolean result = true;
        if(mode == MODE_ADD_DEVICE) {
            printerConfig.getPrinter().setName(name);
        } else if(!usageManager.isNameAvailable(name)) {
            result = false;
        } else {
            printerConfig.getPrinter().setName(name);
            saveIfValid();
        }
        return result;
    }

    /**
     * A null argument starts add mode. printerConfig and mode are set before the listener is
     * registered and refreshView runs, and initialized becomes true only at the end.
     */
    public void init(PrinterUsage basePrinterConfig) {
        printerConfig = basePrinterConfig;
        if(printerConfig == null) {
            // no configuration given: set up a new device
            mode = MODE_ADD_DEVICE;
            // The default address and port are those of the printer settings.
            SettingsStore settings = new SettingsStore(context);
            // Integer.parseInt throws NumberFormatException if the stored port setting is not a
            // number; the settings store is closed right after both values are read.
            PrinterModel config = new NetPrinterModel(settings.getNetworkPrinterIp(), Integer.parseInt(settings.getNetworkPrinterPort()));
            settings.close();
            config.setId(usageManager.assignId(config));
            printerConfig = new PrinterUsage(config, PrinterUsageType.UNSPECIFIED);
        } else {
            mode = MODE_EDIT_PRINTER;
        }
        printerManager.setConnectionListener(statusListener);
        refreshView();
        initialized = true;

    }

    /**
     * Add mode stores any port unchecked; edit mode returns false for a port isValidPort refuses.
     * Both accepting paths clear the connected flag on the model and the view, since the old
     * connection was made on another port.
     */
    public boolean updatePort(int port) {
        boolean result = true;
        if(mode == MODE_ADD_DEVICE) {
            getPrinterConfig().setPort(port);
            getPrinterConfig().setConnected(false);
            view.setConnected(false);
        } else if(!NetPrinterModel.isValidPort(port)) {
            result = false;
        } else {
            getPrinterConfig().setPort(port);
            getPrinterConfig().setConnected(false);
            view.setConnected(false);
            saveIfValid();
        }
        return result;
    }

    /**
     * Always accepts; the row text is refreshed from the stored type, and in edit mode the usage
     * is saved at once.
     */
    public boolean updateUsage(PrinterUsageType usage) {
        printerConfig.setType(usage);
        view.setUsageText(printerConfig.getType());
        saveIfValid();
        return true;
    }

    /**
     * Add mode only stores the address. Edit mode ignores calls before init finishes and returns
     * false for an invalid address; otherwise it removes the stored usage, sets host and address,
     * clears the connected flag and writes the usage again through saveIfValid.
     */
    public boolean updateAddress(String address) {
        boolean result = true;
        if(mode == MODE_ADD_DEVICE) {
            getPrinterConfig().setAddress(address);
        } else if(initialized){
            if(!NetPrinterModel.isValidAddress(address)) {
                result = false;
            } else {
                usageManager.remove(printerConfig);
                NetPrinterModel config = getPrinterConfig();
                config.setHost(address);
                config.setAddress(address);
                config.setConnected(false);
                view.setConnected(false);
                saveIfValid();
            }
        }
        return result;
    }

    /**
     * Saves only in edit mode after init; in add mode the usage is written only when the detect
     * print succeeds in PrintJobTestListener.
     */
    private void saveIfValid() {
        if(initialized && mode != MODE_ADD_DEVICE) {
            saveUsage();
        }
    }


    /**
     * Package-private so PrintJobTestListener can save after a successful detect print.
     */
    final void saveUsage() {
        usageManager.update(printerConfig);
    }

    public void resetConnection() {
        printerManager.connect(printerConfig.getPrinter());
    }

    /**
     * Builds a sample for the usage code: 1 receipt, 2 tag, 3 kitchen; any other code, such as 0,
     * builds nothing and the call does nothing. Tag samples use CodepageReceiptRenderer, the
     * others the task's default, and PrintJobCompleteListener reports the result.
     */
    public void testPrint() {

        Receipt receipt = null;
        switch(printerConfig.getType().getValue()) {
            case 1:
                receipt = ReceiptPrintStore.getInstance(context).buildReceipt();
                break;
            case 3:
                receipt = KitchenPrinter.getInstance(context).buildSample();
                break;
            case 2:
                receipt = TagPrinter.getInstance(context).buildSample();
                break;
        }
        if(receipt != null) {
            // The button is disabled before submitting, and the success or failure callbacks
            // re-enable it.
            view.setPrintButtonsDisabled();
            PrintTask task;
            if(printerConfig.getType().getValue() == 2) {
                task = new PrintTask(printerConfig.getPrinter(), receipt, new CodepageReceiptRenderer());
            } else {
                task = new PrintTask(printerConfig.getPrinter(), receipt);
            }
            task.setListener(new PrintJobCompleteListener(this));
            printerManager.submit(task);
        }
    }

    /**
     * Refreshes the view, then validates; invalid input shows one toast and stops. Every sample
     * here, tag included, uses the task's default renderer, and PrintJobTestListener saves and
     * closes the screen once it prints.
     */
    public void connectAndSave() {
        // bind the printer config data again.
        refreshView();
        if(validateInput()) {
            Receipt receipt = null;
            switch(printerConfig.getType().getValue()) {
                case 1:
                    receipt = ReceiptPrintStore.getInstance(context).buildReceipt();
                    break;
                case 3:
                    receipt = KitchenPrinter.getInstance(context).buildSample();
                    break;
                case 2:
                    receipt = TagPrinter.getInstance(context).buildSample();
                    break;
            }
            if(receipt != null) {
                view.setPrintButtonsDisabled();
                PrintTask task = new PrintTask(printerConfig.getPrinter(), receipt);
                task.setListener(new PrintJobTestListener(this));
                printerManager.submit(task);
            }
        }
    }

    /**
     * Stores the usage through usageManager.save and closes the view; no validation runs here.
     */
    public void saveAndExit() {
        usageManager.save(printerConfig);
        view.close();
    }

}
