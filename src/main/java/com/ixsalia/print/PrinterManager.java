/*
 * Coordinates printer discovery, assignment and test printing, reporting every change through a
 * PrinterSearchListener. Controllers from PrintModelStore are opened by a bit mask in
 * openConnections and started by connect or connectAll; their events arrive through
 * PrinterEventListener, which adds unassigned printers to pendingPrinters. assignPrinter moves a
 * pending printer into assignedPrinters, persists the list through PrintUsageStore and asks the
 * store to connect it, after which AssignmentListener updates its active flag. initialize loads
 * assignedPrinters from storage, and startScheduler then runs PrintTimerTask repeatedly on a
 * single background thread.
 */
package com.ixsalia.print;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbDevice;
import android.text.format.Time;

import com.ixsalia.print.model.PrintModelStore;
import com.ixsalia.print.model.PrinterController;
import com.ixsalia.print.model.PrinterModel;
import com.ixsalia.print.model.Receipt;
import com.ixsalia.print.model.type.lan.LanChannel;
import com.ixsalia.print.model.type.usb.UsbPrintManager;
import com.ixsalia.print.model.type.usb.UsbPrinterModel;
import com.ixsalia.print.usage.PrintUsageStore;
import com.ixsalia.print.usage.PrinterUsage;
import com.ixsalia.print.usage.PrinterUsageType;
import com.ixsalia.print.util.CommandBuffer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class PrinterManager {
    private Context context;
    /**
     * Receives every status and list update; the listener classes in this package call it
     * directly.
     */
    PrinterSearchListener callback;
    PrintModelStore printerStore;
    /**
     * Printers reported by a controller but not yet assigned; openConnections empties it, and the
     * indexes given to assignPrinter and getPendingPrinter refer to its current order.
     */
    ArrayList<PrinterModel> pendingPrinters = new ArrayList<>();
    /**
     * Assigned printers with their usage; loadPrinters replaces it with the stored list, and
     * saveAssignments writes it out whole.
     */
    ArrayList<PrinterUsage> assignedPrinters = new ArrayList<>();
    /**
     * Holds the controller from createUsbController, opened by bit 1; it keeps its previous value
     * when USB is unavailable.
     */
    PrinterController usbConnection;
    /**
     * Holds the controller from createLanController, opened by bit 4.
     */
    PrinterController networkConnection;
    /**
     * Holds the controller from createBluetoothController, opened by bit 2; isConnected does not
     * read it.
     */
    PrinterController bluetoothConnection;
    private PrintUsageStore usageStore;

    /**
     * Both listeners are created once, so every controller and every store registration receives
     * the same instance.
     */
    private PrinterController.ControllerListener driverListener = new PrinterEventListener(this);
    private PrintModelStore.ConnectionListener storeListener = new AssignmentListener(this);
    /**
     * Used both as the asset name and as the file name inside the app's data directory.
     */
    private String configFileName = "printer.json";
    /**
     * Created lazily by ensureScheduler and replaced after a shutdown.
     */
    private ScheduledExecutorService scheduler = null;

    /**
     * Incremented by PrintTimerTask before it builds its receipts, so the first batch is numbered
     * 1.
     */
    int batchNumber = 0;
    /**
     * Period of the scheduled test batches; setRefreshSeconds only accepts values above 1.
     */
    private int refreshSeconds = 60;
    private boolean imagePrinting = false;

    public PrinterManager(Context context, PrinterSearchListener controller) {
        this.context = context;
        this.callback = controller;
        this.printerStore = PrintModelStore.getInstance(this.context);
        this.usageStore = PrintUsageStore.getInstance(this.context);
    }

    /**
     * Builds one receipt: a large centred title, the local time from Time.format3339(false), a
     * batch line, a sub line, and the pair as batch-sub in size 3, e.g. batch 3 and sub 2 print
     * 3-2.
     */
    final Receipt buildTestPage(int batchNumber, int subNumber) {
        Time time = new Time();
        time.setToNow();
        Receipt.ReceiptTemplateBuilder builder = new Receipt.ReceiptTemplateBuilder();
        builder.addText("自动打印测试", 3, Receipt.ReceiptItem.ALIGN_CENTER);
        builder.addText(time.format3339(false));
        builder.addText(String.format("第%d次打印组", new Object[]{Integer.valueOf(batchNumber)}));
        builder.addText(String.format("第%d单", new Object[]{Integer.valueOf(subNumber)}));
        builder.addText(String.format("%d-%d", new Object[]{Integer.valueOf(batchNumber), Integer.valueOf(subNumber)}), 3);
        builder.addSpacer();
        // The bitmap asset is read again on every call; an IOException is logged and the receipt
        // is built without the image.
        if(this.imagePrinting) {
            InputStream is = null;
            Bitmap bmp = null;

            try {
                is = this.context.getResources().getAssets().open("weixin_200_200.bmp");
                bmp = BitmapFactory.decodeStream(is);
                is.close();
                builder.addImage(bmp);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        builder.addText("\n\n");
        return builder.build();
    }

    /**
     * Compares getKey against each assigned printer and stops at the first match; an empty
     * assigned list gives false.
     */
    boolean isAssigned(PrinterModel context) {
        boolean assigned = false;
        Iterator<PrinterUsage> iterator = this.assignedPrinters.iterator();

        while(iterator.hasNext()) {
            PrinterUsage usage = iterator.next();
            PrinterModel item = usage.getPrinter();
            if(context.getKey().equals(item.getKey())) {
                assigned = true;
                break;
            }
        }

        return assigned;
    }

    /**
     * Same key match as isAssigned, but returns the matching PrinterModel, or null when no key
     * matches; onUsbDetached checks for that null.
     */
    PrinterModel findAssignedPrinter(String key) {
        PrinterModel printer = null;
        Iterator<PrinterUsage> iterator = this.assignedPrinters.iterator();

        while(iterator.hasNext()) {
            PrinterUsage usage = iterator.next();
            PrinterModel target = usage.getPrinter();
            if(key.equals(target.getKey())) {
                printer = target;
                break;
            }
        }

        return printer;
    }

    private void handleUsbDevice(UsbDevice device) {
        // A null device only reconnects the stored assignments; otherwise the device is converted,
        // and a null conversion result ends the call.
        if(device == null) {
            this.reconnectAssigned();
        } else {
            UsbPrintManager manager = UsbPrintManager.getInstance(this.context);
            UsbPrinterModel printer = manager.convertDeviceToPrinter(device);
            if(printer != null) {
                // A printer already in the usage store reconnects all assigned printers; an
                // unknown one opens only the USB controller, and only while neither the USB nor
                // the network controller reports connected.
                if(this.usageStore.contains(printer)) {
                    this.reconnectAssigned();
                } else if(!this.isConnected()) {
                    this.connect(1);
                }
            }
        }
    }

    // type is a bit mask: 1 USB, 2 the second controller, 4 the third controller.
    private void openConnections(int type) {
        // Every open starts from an empty pending list, so printers found earlier must be reported
        // again by the new controllers.
        this.clearPending();
        PrinterController scanner;
        // Bits are tested independently: 3 opens USB and the Bluetooth controller, and 65535 opens
        // all three.
        if((type & 1) != 0) {
            if(UsbPrintManager.isUsbAvaliable()) {
                scanner = this.printerStore.createUsbController();
                this.usbConnection = scanner;
                this.usbConnection.setListener(this.driverListener);
            } else {
                // Error 1 leaves usbConnection unchanged, so an earlier controller stays in place.
                this.callback.onError(1);
            }
        }

        if((type & 2) != 0) {
            // This controller is created whenever bit 2 is set; no availability check is made.
            scanner = this.printerStore.createBluetoothController();
            this.bluetoothConnection = scanner;
            this.bluetoothConnection.setListener(this.driverListener);
        }

        if((type & 4) != 0) {
            if(!LanChannel.isAvailable()) {
                // When LAN is unavailable, error 2 is reported and networkConnection keeps its
                // previous value.
                this.callback.onError(2);
            } else {
                scanner = this.printerStore.createLanController();
                this.networkConnection = scanner;
                this.networkConnection.setListener(this.driverListener);
            }
        }

    }

    // Copies the bundled config asset into the data directory if it is not there yet.
    private boolean copyDefaultConfig() {
        // Returns true only when it copied the asset; an existing file or an IOException gives
        // false, and initialize does not read the result.
        boolean result = false;
        String dataDir  = this.context.getApplicationInfo().dataDir + "/";
        File configFile = new File(dataDir + this.configFileName);
        if(!configFile.exists()) {
            AssetManager manager = context.getAssets();

            try {
                InputStream input = manager.open(this.configFileName);
                FileOutputStream fos = new FileOutputStream(configFile);
                byte[] buffer = new byte[1024];

                int read;
                // read returns -1 at the end of the stream, which ends the loop; data is copied in
                // chunks of up to 1024 bytes.
                while((read = input.read(buffer)) > 0) {
                    fos.write(buffer, 0, read);
                }

                input.close();
                fos.close();
                result = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    private void loadPrinters() {
        // The stored list replaces the current one, and each printer's active flag is then set
        // from the store's present connection state.
        this.assignedPrinters = this.usageStore.load();
        Iterator<PrinterUsage> iterator = this.assignedPrinters.iterator();

        while(iterator.hasNext()) {
            PrinterUsage usage = iterator.next();
            PrinterModel printer = usage.getPrinter();
            printer.setActive(this.printerStore.isConnected(printer));
        }

    }

    private void clearPending() {
        this.pendingPrinters.clear();
        // The callback's list is cleared together with pendingPrinters so both stay empty after a
        // new open.
        this.callback.clearBoundPrinters();
    }

    private void saveAssignments() {
        this.usageStore.save(this.assignedPrinters);
    }

    private ScheduledExecutorService ensureScheduler() {
        // A shut-down executor takes no new tasks, so a fresh single-thread executor replaces it;
        // this lets startScheduler work again after stopScheduler.
        if(this.scheduler == null || this.scheduler.isShutdown()) {
            this.scheduler = Executors.newSingleThreadScheduledExecutor();
        }

        return this.scheduler;
    }

    // Sends space-separated hex bytes to every assigned USB printer; returns how many accepted them.
    public int sendHex(String hexStr) {
        // Tokens are split on single spaces, parsed as base 16 and cast to a byte: "1B 40" gives
        // 0x1B, 0x40, and "1FF" keeps only 0xFF. An empty token from a doubled space, or a non-hex
        // token, throws NumberFormatException before anything is sent.
        String[] arr = hexStr.split(" ");
        CommandBuffer command = new CommandBuffer(0);
        int codeCount = arr.length;

        for(int i = 0; i < codeCount; ++i) {
            String code = arr[i];
            command.append((byte)Integer.parseInt(code, 16));
        }

        byte[] bytes = command.toBytes();
        int successCount = 0;
        Iterator<PrinterUsage> iterator = this.assignedPrinters.iterator();

        while(iterator.hasNext()) {
            PrinterUsage usage = iterator.next();
            PrinterModel printer = usage.getPrinter();
            // Only printers whose getType() is 1 are cast to UsbPrinterModel and sent the bytes;
            // the rest are skipped and not counted.
            if(printer.getType() == 1) {
                UsbPrinterModel usbModel = (UsbPrinterModel)printer;
                // A print result of 0 counts as accepted; any other value is not counted.
                if(UsbPrintManager.getInstance(this.context).print(usbModel, bytes) == 0) {
                    ++successCount;
                }
            }
        }

        return successCount;
    }

    public void initialize() {
        this.copyDefaultConfig();
        // The current refreshSeconds and imagePrinting values are pushed to the callback so the
        // screen shows them.
        this.callback.setRefreshTime(this.refreshSeconds);
        this.callback.setImagePrint(this.imagePrinting);
        // assignedPrinters must be loaded before refreshAssignments reports it and
        // reconnectAssigned connects each entry.
        this.loadPrinters();
        this.refreshAssignments();
        this.reconnectAssigned();
    }

    public void switchConnection(int type) {
        // A connected USB or network controller turns this into a disconnect of all controllers;
        // otherwise only the controllers in the type mask are opened.
        if(this.isConnected()) {
            this.disconnect();
        } else {
            this.connect(type);
        }

    }

    public void assignPrinter(int index, int usageValue) {
        // An index outside pendingPrinters is ignored, with no callback.
        if(index >= 0 && index < this.pendingPrinters.size()) {
            PrinterUsageType type = PrinterUsageType.fromValue(usageValue);
            PrinterModel printer = this.pendingPrinters.get(index);
            // The active flag is set from the store before the printer moves from pending to
            // assigned, so the callback already sees the current state.
            printer.setActive(this.printerStore.isConnected(printer));
            this.pendingPrinters.remove(index);
            PrinterUsage usage = new PrinterUsage(printer, type);
            this.assignedPrinters.add(usage);
            this.callback.onPrinterBound(printer, type);
            // The whole assigned list is saved before connect is requested, so the assignment is
            // stored whether or not the connection succeeds.
            this.saveAssignments();
            // The store listener is set before connect so the resulting connection change reaches
            // AssignmentListener.
            this.printerStore.setConnectionListener(this.storeListener);
            this.printerStore.connect(printer);
            this.callback.clearBoundPrinters();
        }
    }

    public void onUsbAttached(UsbDevice device) {
        this.handleUsbDevice(device);
    }

    public void setImagePrinting(boolean imagePrinting) {
        // Takes effect from the next buildTestPage call; the callback receives the value only in
        // initialize.
        this.imagePrinting = imagePrinting;
    }

    public void refreshAssignments() {
        // Rebuilds the callback's view from scratch: one clear, then one onPrinterBound per
        // assigned entry in list order; a null assignedPrinters leaves only the clear.
        this.callback.clearAttachedPrinters();
        if(this.assignedPrinters != null) {
            Iterator<PrinterUsage> iterator = this.assignedPrinters.iterator();

            while(iterator.hasNext()) {
                PrinterUsage usage = iterator.next();
                this.callback.onPrinterBound(usage.getPrinter(), usage.getUsage());
            }

        }
    }

    public void connect(int type) {
        // openConnections runs first, and the null checks skip only controllers that were never
        // created.
        this.openConnections(type);
        if((type & 1) != 0 && this.usbConnection != null) {
            this.usbConnection.connect();
        }

        if((type & 2) != 0 && this.bluetoothConnection != null) {
            this.bluetoothConnection.connect();
        }

        if((type & 4) != 0 && this.networkConnection != null) {
            this.networkConnection.connect();
        }

    }

    public void onUsbDetached(UsbDevice device) {
        UsbPrintManager.getInstance(this.context);
        // The model is built only to derive a key from vendor id, product id and device name; the
        // printer is found only if that key equals an assigned printer's key.
        UsbPrinterModel target = new UsbPrinterModel(device.getVendorId(), device.getProductId(), device.getDeviceName());
        PrinterModel printer = this.findAssignedPrinter(target.getKey());
        if(printer != null) {
            // Detaching only clears the active flag and refreshes the callback; the assignment
            // itself is kept.
            printer.setActive(false);
            this.refreshAssignments();
        }

    }

    public PrinterModel getPendingPrinter(int index) {
        // There is no range check here: a bad index throws IndexOutOfBoundsException.
        return this.pendingPrinters.get(index);
    }

    public void reconnectAssigned() {
        // The listener is registered before any connect call, so every resulting change updates
        // the active flags.
        this.printerStore.setConnectionListener(this.storeListener);
        Iterator<PrinterUsage> iterator = this.assignedPrinters.iterator();

        while(iterator.hasNext()) {
            PrinterUsage usage = iterator.next();
            PrinterModel printer = usage.getPrinter();
            // The flag first shows the current state; connect is then called for every entry
            // regardless of that state.
            printer.setActive(this.printerStore.isConnected(printer));
            this.printerStore.connect(usage.getPrinter());
        }

    }

    public PrinterUsage getAssignedPrinter(int index) {
        return this.assignedPrinters.get(index);
    }

    public boolean isConnected() {
        boolean isConnected = false;
        // Either controller reporting connected is enough; a controller that was never created
        // counts as not connected.
        boolean bluetoothConnected = this.networkConnection != null && this.networkConnection.isConnected();
        boolean usbConnected = this.usbConnection != null && this.usbConnection.isConnected();
        if(bluetoothConnected || usbConnected) {
            isConnected = true;
        }

        return isConnected;
    }

    public void toggleConnection() {
        // Same as switchConnection, except that it connects every controller through connectAll.
        if(this.isConnected()) {
            this.disconnect();
        } else {
            this.connectAll();
        }

    }

    public void setRefreshSeconds(int seconds) {
        // Values of 1 or less are ignored, and a schedule already running keeps the period it was
        // started with.
        if(seconds > 1) {
            this.refreshSeconds = seconds;
        }

    }

    public void disconnect() {
        // Controllers are disconnected in the order usbConnection, networkConnection,
        // bluetoothConnection; a NullPointerException from any of them is swallowed and the rest
        // of the sequence is skipped.
        try {
            if(this.usbConnection != null) {
                this.usbConnection.disconnect();
            }
            if(this.networkConnection != null) {
                this.networkConnection.disconnect();
            }
            if(this.bluetoothConnection != null) {
                this.bluetoothConnection.disconnect();
            }
        } catch (NullPointerException e) {
        }

    }

    public void connectAll() {
        // 65535 sets bits 1, 2 and 4, so openConnections tries all three; connect then runs in the
        // order USB, network, Bluetooth.
        this.openConnections(65535);
        if(this.usbConnection != null) {
            this.usbConnection.connect();
        }

        if(this.networkConnection != null) {
            this.networkConnection.connect();
        }

        if(this.bluetoothConnection != null) {
            this.bluetoothConnection.connect();
        }

    }

    public ArrayList<PrinterModel> getPendingPrinters() {
        // Returns the live list rather than a copy, so a caller's changes affect the manager.
        return this.pendingPrinters;
    }

    public void stopScheduler() {
        // Goes through ensureScheduler, so a call with no scheduler creates one only to shut it
        // down; it waits up to 500 ms for a running batch and logs an interrupt.
        ScheduledExecutorService scheduler = this.ensureScheduler();
        scheduler.shutdown();

        try {
            scheduler.awaitTermination(500L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    public void startScheduler() {
        ScheduledExecutorService scheduler = this.ensureScheduler();
        // Each call adds another fixed-rate PrintTimerTask to the same executor; its first run is
        // immediate, and later runs follow every refreshSeconds as read at this moment.
        if(!scheduler.isTerminated()) {
            scheduler.scheduleAtFixedRate(new PrintTimerTask(this), 0L, this.refreshSeconds, TimeUnit.SECONDS);
        }

    }
}
