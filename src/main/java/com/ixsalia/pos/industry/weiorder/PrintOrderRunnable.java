/*
 * Background print job that sends three text parts to the receipt printer a configurable number of
 * times, optionally printing an image after each copy, and then closes the printer. Any exception,
 * including a failed copy-count parse, is printed and ends the job, so any remaining copies are
 * not printed.
 */
package com.ixsalia.pos.industry.weiorder;

import com.ixsalia.pos.printer.ReceiptPrinter;

class PrintOrderRunnable implements Runnable
{
    private final String printerName;
    private final String content1;
    private final String content2;
    private final String content3;
    private final boolean withImage;
    final PosMainTakeOut.TakeOutAdapter adapter;

    PrintOrderRunnable(PosMainTakeOut.TakeOutAdapter adapter, String printerName, String content1, String content2, String content3, boolean withImage)
    {
        this.adapter = adapter;
        this.printerName = printerName;
        this.content1 = content1;
        this.content2 = content2;
        this.content3 = content3;
        this.withImage = withImage;
    }

    @Override
    public void run()
    {
        try
        {
            ReceiptPrinter printer = new ReceiptPrinter(this.adapter.takeOut);
            int printNumber = 1;
            // printerName is used as the copy count: null or empty prints one copy, and "3" prints
            // three. A non-numeric value throws NumberFormatException, which is caught below, so
            // nothing is printed.
            if ((this.printerName != null) && (!"".equals(this.printerName)))
                printNumber = Integer.parseInt(this.printerName);
            for (int i = 0; i < printNumber; i++) {
                // Each copy prints the three contents followed by a fixed fourth entry, with the
                // array rebuilt on every pass.
                String[] data = { this.content1, this.content2, this.content3, "100001" };
                printer.printItems(data);
                if (this.withImage) {
                    // The image is printed from a fixed file path after the text, once per copy,
                    // when withImage is true.
                    printer.printImage("mnt/sdcard/ixsalia/weixin_200_200.bmp");
                }
                // Every copy ends with a line feed and a carriage return, whether or not the image
                // was printed.
                printer.feedLines();
                printer.carriageReturn();
            }
            printer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
