/*
 * Holds the receipt config for the settings screen and mediates between the view and three stores.
 * load reads the config and pushes every field plus a built preview to the view. Each update
 * method validates one value with ReceiptConfig, stores it in the config, persists it and
 * refreshes the preview, then returns whether the value was accepted. printTest builds a receipt
 * and submits it to each printer set for receipt usage.
 */
package com.ixsalia.print.usage.receipt;

import android.content.Context;

import com.ixsalia.print.model.PrintModelStore;
import com.ixsalia.print.model.PrintTask;
import com.ixsalia.print.model.PrinterModel;
import com.ixsalia.print.model.Receipt;
import com.ixsalia.print.usage.PrintUsageStore;
import com.ixsalia.print.usage.PrinterUsage;
import com.ixsalia.print.usage.PrinterUsageType;
import com.ixsalia.print.usage.receipt.layout.ReceiptConfig;
import com.ixsalia.print.usage.receipt.layout.ReceiptPrintStore;

import java.util.ArrayList;

public class ReceiptPreviewPresenter {
    /**
     * Null until load runs, so load must come before refreshView or any update.
     */
    private ReceiptConfig receiptSettings;
    private PrintModelStore printManager;
    private PrintUsageStore usageManager;
    private ReceiptPrintStore settingsStore;
    private Context context;
    private ReceiptPreviewView view;

    public ReceiptPreviewPresenter(Context context, ReceiptPreviewView view) {
        this.context = context;
        this.view = view;
        // All three stores are obtained through their getInstance factories with the given
        // context.
        settingsStore = ReceiptPrintStore.getInstance(this.context);
        printManager = PrintModelStore.getInstance(this.context);
        usageManager = PrintUsageStore.getInstance(this.context);
    }

    /**
     * Collects the printer of each usage whose type is RECEIPT; the list is empty when no printer
     * is set for receipts.
     */
    private ArrayList<PrinterModel> getPrintItems() {
        ArrayList<PrinterModel> ret = new ArrayList<PrinterModel>();
        for (PrinterUsage usage : usageManager.getUsages()) {
            if (usage.getType().equals(PrinterUsageType.RECEIPT)) {
                ret.add(usage.getPrinter());
            }
        }
        return ret;
    }

    /**
     * Every accepted update ends here: the config is saved, then the store builds a fresh receipt
     * that the view shows as the preview.
     */
    private void saveSettings() {
        settingsStore.saveConfig(receiptSettings);
        view.showPreview(settingsStore.buildReceipt());
    }

    public void load() {
        receiptSettings = settingsStore.loadConfig();
        refreshView();
    }

    /**
     * Invalid input leaves the config and the store untouched and returns false; the other update
     * methods follow the same pattern.
     */
    public boolean updateTitle(String title) {
        boolean ret = false;
        if (ReceiptConfig.isValidHeader(title)) {
            receiptSettings.setHeader(title);
            saveSettings();
            ret = true;
        }
        return ret;
    }

    public boolean updateBottom(int bottom) {
        boolean ret = false;
        if (ReceiptConfig.isValidFeedLines(bottom)) {
            receiptSettings.setFeedLines(bottom);
            saveSettings();
            ret = true;
        }
        return ret;
    }

    /**
     * Parts 1, 2 and 3 on screen correspond to the config's body, subtitle and item sizes.
     */
    public void refreshView() {
        view.setWidth(receiptSettings.getPaperWidth());
        view.setCopies(receiptSettings.getCopies());
        view.setTitle(receiptSettings.getHeader());
        view.setFooter(receiptSettings.getFooter());
        view.setBottom(receiptSettings.getFeedLines());
        view.setHeaderFontSize(receiptSettings.getTitleSize());
        view.setPart1FontSize(receiptSettings.getBodySize());
        view.setPart2FontSize(receiptSettings.getSubtitleSize());
        view.setPart3FontSize(receiptSettings.getItemSize());
        view.setFooterFontSize(receiptSettings.getFooterSize());
        view.showPreview(settingsStore.buildReceipt());
    }

    /**
     * Width and the font sizes come from dialogs, so their update methods also push the new value
     * to the view. Title, footer, copies and bottom are not echoed back.
     */
    public boolean updateWidth(int width) {
        boolean ret = false;
        if (ReceiptConfig.isValidPaperWidth(width)) {
            receiptSettings.setPaperWidth(width);
            view.setWidth(width);
            saveSettings();
            ret = true;
        }
        return ret;
    }

    public boolean updateFooter(String footer) {
        boolean ret = false;
        if (ReceiptConfig.isValidFooter(footer)) {
            receiptSettings.setFooter(footer);
            saveSettings();
            ret = true;
        }
        return ret;
    }

    /**
     * The receipt is built once and shared by all tasks; if there is no receipt printer, nothing
     * is submitted.
     */
    public void printTest() {
        ArrayList<PrinterModel> printers = getPrintItems();
        Receipt receipt = settingsStore.buildReceipt();
        for (PrinterModel printer : printers) {
            PrintTask task = new PrintTask(printer, receipt);
            printManager.submit(task);
        }
    }

    public boolean updateCopies(int copies) {
        boolean ret = false;
        if (ReceiptConfig.isValidSpacing(copies)) {
            receiptSettings.setCopies(copies);
            saveSettings();
            ret = true;
        }
        return ret;
    }

    /**
     * The size code is 2 for large and 1 for small, as set by FontSizeSelectListener.
     */
    public boolean updateHeaderFontSize(int size) {
        boolean ret = false;
        if (ReceiptConfig.isValidPrintMode(size)) {
            receiptSettings.setTitleSize(size);
            view.setHeaderFontSize(size);
            saveSettings();
            ret = true;
        }
        return ret;
    }

    public boolean updatePart1FontSize(int size) {
        boolean ret = false;
        if (ReceiptConfig.isValidPrintMode(size)) {
            receiptSettings.setBodySize(size);
            view.setPart1FontSize(size);
            saveSettings();
            ret = true;
        }
        return ret;
    }

    public boolean updatePart2FontSize(int size) {
        boolean ret = false;
        if (ReceiptConfig.isValidPrintMode(size)) {
            receiptSettings.setSubtitleSize(size);
            view.setPart2FontSize(size);
            saveSettings();
            ret = true;
        }
        return ret;
    }

    public boolean updatePart3FontSize(int size) {
        boolean ret = false;
        if (ReceiptConfig.isValidPrintMode(size)) {
            receiptSettings.setItemSize(size);
            view.setPart3FontSize(size);
            saveSettings();
            ret = true;
        }
        return ret;
    }

    public boolean updateFooterFontSize(int size) {
        boolean ret = false;
        if (ReceiptConfig.isValidPrintMode(size)) {
            receiptSettings.setFooterSize(size);
            view.setFooterFontSize(size);
            saveSettings();
            ret = true;
        }
        return ret;
    }
}
