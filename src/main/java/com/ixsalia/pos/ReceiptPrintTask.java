/*
 * Prints the pay dialog's printedItems on a serial printer, using the header and footer text from
 * settings. The paper size is chosen from receiptTemplate. Any exception is printed and swallowed,
 * and the item list is released afterwards either way.
 */
package com.ixsalia.pos;

import com.ixsalia.printer.serial.SerialPrinter;
import com.ixsalia.util.SettingsStore;

class ReceiptPrintTask implements Runnable {
    ReceiptPrintTask(PosPayDialog dialog) {
        this.owner = dialog;
    }

    final PosPayDialog owner;

    @Override
    public void run() {
        try {
            SettingsStore settings = new SettingsStore(this.owner.context);
            String title = settings.getHeaderText();
            String footerText = settings.getFooterText();
            // The settings store is closed as soon as both texts are read, before the printer is
            // opened.
            settings.close();
            SerialPrinter printer = new SerialPrinter(
                    this.owner.context, this.owner.printDetailed,
                    this.owner.printStaffCopy);
            // Only the 60*40 and 40*30 templates print; any other value opens and closes the
            // printer without printing anything.
            if ("60*40".equals(this.owner.receiptTemplate)) {
                printer.printItems(this.owner.printedItems, "60mm,40mm", title,
                        footerText);
            } else if ("40*30".equals(this.owner.receiptTemplate)) {
                printer.printItems(this.owner.printedItems, "40mm,30mm", title,
                        footerText);
            }
            printer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs after both success and failure, so printedItems is cleared and set to null at
        // the end of every run.
        if (this.owner.printedItems != null) {
            this.owner.printedItems.clear();
            this.owner.printedItems = null;
        }
    }
}
