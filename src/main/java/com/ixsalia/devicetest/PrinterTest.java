/*
 * Tests receipt printing end to end. execute connects a controller and polls until searchDone,
 * then submits one PrintTask per found printer with a shared receipt and polls until printedCount
 * reaches printerTotal. PrinterSearchCallback and PrintJobCallback write the package-private
 * fields that execute polls. The item fails when no printer is found or when any job reports
 * STATE_FAILED.
 */
package com.ixsalia.devicetest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.Time;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import com.ixsalia.print.layout.ColumnLayout;
import com.ixsalia.print.layout.DefaultColumnLayout;
import com.ixsalia.print.model.PrintTask;
import com.ixsalia.print.model.Receipt;
import com.ixsalia.print.model.PrintModelStore;
import com.ixsalia.print.model.PrinterModel;
import com.ixsalia.print.model.PrinterController;

public class PrinterTest extends TestItem {

    /**
     * searching printers
     */
    ArrayList<PrinterModel> foundPrinters = new ArrayList<PrinterModel>();
    /**
     * Set by markSearchDone from the search callbacks and polled by execute, which resets it
     * before each connect.
     */
    boolean searchDone = false;
    boolean searchStopped = false;

    /**
     * printing; printedCount is counted on the printers' threads and read by the waiting thread
     */
    volatile int printedCount;
    /**
     * Starts each print round true; any job finishing with STATE_FAILED clears it.
     */
    boolean printSuccess = true;
    /**
     * Number of jobs submitted, which is the count printedCount must reach to end the wait.
     */
    int printerTotal = 0;

    Context context;
    PrintModelStore printerManager;
    /**
     * Null until execute creates it; markSearchDone reads it, so search callbacks must arrive
     * after execute has set it.
     */
    PrinterController searcher = null;

    public PrinterTest(Context context) {
        super("Printer");
        this.context = context;
        printerManager = PrintModelStore.getInstance(context);
    }

    private PrintTask.StateListener printJobListener = new PrintJobCallback(this);

    PrinterController.ControllerListener searchListener = new PrinterSearchCallback(this);

    /**
     * A disconnect or error while the controller still reports connected leaves searchDone false,
     * so the wait in execute continues.
     */
    final void markSearchDone() {
        if (!searcher.isConnected()) {
            searchDone = true;
        }
    }

    /**
     * Assembles one test receipt from aligned text, column rows of one to four cells, a bitmap
     * asset, spacer lines and styled text.
     */
    private Receipt buildReceipt() {

        Receipt.ReceiptTemplateBuilder builder = new Receipt.ReceiptTemplateBuilder();

        builder.addText("Title", 3, Receipt.ReceiptItem.ALIGN_CENTER);
        Time t = new Time();
        t.setToNow();
        builder.addText("Time: " + t.format2445(), 0, Receipt.ReceiptItem.ALIGN_RIGHT);
        builder.addText("Hello, printer!", 1);

        ColumnLayout table = new DefaultColumnLayout(builder);
        table.printRow(new String[] {"\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d"});
        table.printRow(new String[] {"1"});
        table.printRow(new String[] {"2", "2"});
        table.printRow(new String[] {"3", "3", "3"});
        table.printRow(
                new String[] {"\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d",
                        "1234567890123456789012345678901234567890", "1234567890123456789012345678901234567890"});
        table.printRow(new String[] {"4", "4", "4", "4"});

        table.printRow(new String[] {"\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d",
                "1234567890123456789012345678901234567890", "1234567890123456789012345678901234567890",
                "1234567890123456789012345678901234567890"});

        builder.addText("");
        builder.addText("");
        builder.addText("");
        try {
            // If the asset cannot be opened or read, the IOException is printed and the receipt is
            // built without the image.
            InputStream is = context.getResources().getAssets().open("weixin_200_200.bmp");
            Bitmap icon = BitmapFactory.decodeStream(is);
            is.close();

            builder.addImage(icon, Receipt.ReceiptItem.ALIGN_CENTER);
        } catch (IOException e) {
            e.printStackTrace();
        }
        builder.addSpacer();
        builder.addText("");
        builder.addText("");
        builder.addText("");

        table.printRow(new String[] {"\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d",
                "1234567890123456789012345678901234567890", "1234567890123456789012345678901234567890",
                "1234567890123456789012345678901234567890"});
        builder.addText("");
        builder.addText("");
        builder.addText("");

        table.printRow(new String[] {"\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d",
                "1234567890123456789012345678901234567890", "1234567890123456789012345678901234567890"});

        builder.addText("");
        builder.addText("", 2);
        builder.addText("", 1);
        builder.addText("", 3);
        builder.addStyledText("\u6b63\u5e38\u5927\u5c0f\u7c97\u4f53Normal Bold", true, false, Receipt.ReceiptItem.ALIGN_LEFT, false, false);
        builder.addStyledText("", true, false, Receipt.ReceiptItem.ALIGN_LEFT, true, false);
        builder.addStyledText("", true, false, Receipt.ReceiptItem.ALIGN_LEFT, false, true);
        builder.addStyledText("", true, false, Receipt.ReceiptItem.ALIGN_LEFT, true, true);

        builder.addText("");
        builder.addText("");
        builder.addText("");

        return builder.build();
    }

    @Override
    public void execute() {
        markStarted();

        searcher = printerManager.createUsbController();

        /* search printers */
        searcher.setListener(searchListener);

        appendLog("Searching for printers");
        // Reset before connect so only this run's callbacks can end the wait below.
        searchDone = false;
        searcher.connect();
        // wait until the search listener reports the end of the search
        while (!searchDone) {
            try {
                // An interrupt is only printed and polling resumes, so only searchDone ends the
                // loop.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        appendLog(String.format("\u641c\u7d22\u5230%d\u53f0\u6253\u5370\u673a", foundPrinters.size()));

        // With no printer found, the item fails without building a receipt.
        if (foundPrinters.size() == 0) {
            /* no printer found */
            markFailed();
            return;
        }

        /* build print job */
        printSuccess = true;
        printedCount = 0;
        printerTotal = foundPrinters.size();
        // One receipt object is built once and handed to every job.
        Receipt receipt = buildReceipt();
        for (PrinterModel model : foundPrinters) {
            PrintTask printJob = new PrintTask(model, receipt);
            printJob.setListener(printJobListener);
            printerManager.submit(printJob);
        }

        // wait until every print job has finished
        while (printedCount != printerTotal) {
            try {
                // As in the search wait, an interrupt only prints and polling resumes.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // Jobs finishing in a state other than STATE_FAILED or STATE_PRINTED still count toward
        // printedCount but leave printSuccess untouched, so they do not fail the item.
        if (printSuccess) {
            markPassed();
        } else {
            markFailed();
        }
    }

}
