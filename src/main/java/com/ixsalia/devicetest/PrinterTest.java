package com.ixsalia.devicetest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.Time;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import com.ixsalia.layout.table.ReceiptTableWriter;
import com.ixsalia.layout.table.TableWriter;
import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.PrintJob;
import com.ixsalia.print.model.PrintModelStore;
import com.ixsalia.print.model.PrinterModel;
import com.ixsalia.print.model.PrinterSearcher;

public class PrinterTest extends TestItem {

    /**
     * searching printers
     */
    ArrayList<PrinterModel> foundPrinters = new ArrayList<PrinterModel>();
    boolean searchDone = false;
    boolean searchStopped = false;

    /**
     * printing
     */
    int printedCount;
    boolean printSuccess = true;
    int printerTotal = 0;

    Context context;
    PrintModelStore printerManager;
    PrinterSearcher searcher = null;

    public PrinterTest(Context context) {
        super("");
        this.context = context;
        printerManager = PrintModelStore.getInstance(context);
    }

    private PrintJob.Listener printJobListener = new PrintJobCallback(this);

    PrinterSearcher.SearchListener searchListener = new PrinterSearchCallback(this);

    final void markSearchDone() {
        if (!searcher.isSearching()) {
            searchDone = true;
        }
    }

    private PrintContent buildReceipt() {

        PrintContent.ReceiptTemplateBuilder builder = new PrintContent.ReceiptTemplateBuilder();

        builder.appendFormattedLine("Title", 3, 1);
        Time t = new Time();
        t.setToNow();
        builder.appendFormattedLine("Time: " + t.format2445(), 0, 2);
        builder.appendStyledLine("Hello, printer!", 1);

        TableWriter table = new ReceiptTableWriter(builder);
        table.addRow(new String[] {"\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d"});
        table.addRow(new String[] {"1"});
        table.addRow(new String[] {"2", "2"});
        table.addRow(new String[] {"3", "3", "3"});
        table.addRow(
                new String[] {"\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d",
                        "1234567890123456789012345678901234567890", "1234567890123456789012345678901234567890"});
        table.addRow(new String[] {"4", "4", "4", "4"});

        table.addRow(new String[] {"\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d",
                "1234567890123456789012345678901234567890", "1234567890123456789012345678901234567890",
                "1234567890123456789012345678901234567890"});

        builder.appendLine("");
        builder.appendLine("");
        builder.appendLine("");
        try {
            InputStream is = context.getResources().getAssets().open("weixin_200_200.bmp");
            Bitmap icon = BitmapFactory.decodeStream(is);
            is.close();

            builder.appendImage(icon, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        builder.appendFeed();
        builder.appendLine("");
        builder.appendLine("");
        builder.appendLine("");

        table.addRow(new String[] {"\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d",
                "1234567890123456789012345678901234567890", "1234567890123456789012345678901234567890",
                "1234567890123456789012345678901234567890"});
        builder.appendLine("");
        builder.appendLine("");
        builder.appendLine("");

        table.addRow(new String[] {"\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d\u4e00\u4e8c\u4e09\u56db\u4e94\u516d\u4e03\u516b\u4e5d",
                "1234567890123456789012345678901234567890", "1234567890123456789012345678901234567890"});

        builder.appendLine("");
        builder.appendStyledLine("", 2);
        builder.appendStyledLine("", 1);
        builder.appendStyledLine("", 3);
        builder.appendFontLine("\u6b63\u5e38\u5927\u5c0f\u7c97\u4f53Normal Bold", true, false, 0, false, false);
        builder.appendFontLine("", true, false, 0, true, false);
        builder.appendFontLine("", true, false, 0, false, true);
        builder.appendFontLine("", true, false, 0, true, true);

        builder.appendLine("");
        builder.appendLine("");
        builder.appendLine("");

        return builder.build();
    }

    @Override
    public void execute() {
        markStarted();

        searcher = printerManager.getSearcher();

        /* search printers */
        searcher.setSearchListener(searchListener);

        log("");
        searchDone = false;
        searcher.startSearch();
        // wait until the search listener reports the end of the search
        while (!searchDone) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        log(String.format("\u641c\u7d22\u5230%d\u53f0\u6253\u5370\u673a", foundPrinters.size()));

        if (foundPrinters.size() == 0) {
            /* no printer found */
            markFailed();
            return;
        }

        /* build print job */
        printSuccess = true;
        printedCount = 0;
        printerTotal = foundPrinters.size();
        PrintContent receipt = buildReceipt();
        for (PrinterModel model : foundPrinters) {
            PrintJob printJob = new PrintJob(model, receipt);
            printJob.setListener(printJobListener);
            printerManager.print(printJob);
        }

        // wait until every print job has finished
        while (printedCount != printerTotal) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        if (printSuccess) {
            markPassed();
        } else {
            markFailed();
        }
    }

}
