package com.ixsalia.pos;

import com.ixsalia.printer.serial.SerialPrinter;
import com.ixsalia.util.BuyInfo;

class ReceiptPrintTask implements Runnable {
    ReceiptPrintTask(PosPayDialog dialog) {
        this.owner = dialog;
    }

    final PosPayDialog owner;

    @Override
    public void run() {
        try {
            BuyInfo buyInfoObj = new BuyInfo(this.owner.context);
            String title = buyInfoObj.getTitle();
            String fontSize = buyInfoObj.getFontSize();
            buyInfoObj.close();
            SerialPrinter pc = new SerialPrinter(
                    this.owner.context, this.owner.printDetailed,
                    this.owner.printStaffCopy);
            if ("".equals(this.owner.receiptTemplate)) {
                pc.printReceipt(this.owner.printedItems, "", title,
                        fontSize);
            } else if ("".equals(this.owner.receiptTemplate)) {
                pc.printReceipt(this.owner.printedItems, "", title,
                        fontSize);
            }
            pc.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this.owner.printedItems != null) {
            this.owner.printedItems.clear();
            this.owner.printedItems = null;
        }
    }
}
