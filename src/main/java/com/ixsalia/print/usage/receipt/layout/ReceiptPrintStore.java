/*
 * Builds receipts from the saved layout config and sends them to every printer in the usage
 * record. Each build method reads the config fresh through loadConfig, so a saveConfig call
 * affects the next receipt built. addLine and addSpacedLine map a config size level onto the
 * builder's text flag, and printToAll wraps each submitted task in a ReceiptCallback to pass
 * results back.
 */
package com.ixsalia.print.usage.receipt.layout;

import android.content.Context;
import android.graphics.Bitmap;

import com.ixsalia.autoprint.R;
import com.ixsalia.print.model.PrintModelStore;
import com.ixsalia.print.model.PrintTask;
import com.ixsalia.print.model.PrinterModel;
import com.ixsalia.print.model.Receipt;
import com.ixsalia.print.model.ResultCallback;
import com.ixsalia.print.usage.PrintUsageStore;
import com.ixsalia.print.util.Worker;
import com.ixsalia.util.SettingsStore;

public class ReceiptPrintStore {
    private Context context;
    private PrintModelStore printerSettings;
    private PrintUsageStore usageRecord;
    /**
     * Lazily created shared instance; it keeps the Context from the first getInstance call and
     * ignores any passed later.
     */
    private static ReceiptPrintStore instance;

    private ReceiptPrintStore(Context context) {
        this.context = context;
        this.printerSettings = PrintModelStore.getInstance(this.context);
        this.usageRecord = PrintUsageStore.getInstance(this.context);
    }

    public static ReceiptPrintStore getInstance(Context context) {
        if (instance == null) {
            instance = new ReceiptPrintStore(context);
        }
        return instance;
    }

    /**
     * A size level of 2 becomes flag 1 (double height); every other level, including 1, becomes 0,
     * with spacing 0. Example: level 2 gives addText(text, 1, 0).
     */
    private void addLine(Receipt.ReceiptTemplateBuilder builder, String text, int textSizeLevel) {
        boolean doubleHeight = textSizeLevel == 2;
        builder.addText(text, doubleHeight ? 1 : 0, 0);
    }

    private void addSpacedLine(Receipt.ReceiptTemplateBuilder builder, String text, int textSizeLevel, int spacingLevel) {
        boolean doubleHeight = textSizeLevel == 2;
        builder.addText(text, doubleHeight ? 1 : 0, spacingLevel);
    }

    /**
     * Builds a fixed sample receipt with made-up amounts (one item at 50.00, 100.00 received,
     * 50.00 change), styled by the saved config, for previews or test prints.
     */
    public Receipt buildReceipt() {
        ReceiptConfig config = loadConfig();
        Receipt.ReceiptTemplateBuilder builder = new Receipt.ReceiptTemplateBuilder();
        // Column positions for four columns derived from the paper width; the same array lays out
        // the heading row and both item rows so they line up.
        int[] columns = Worker.columnOffsets(config.getPaperWidth(), 4);
        addSpacedLine(builder, config.getHeader(), config.getTitleSize(), 1);
        addLine(builder, context.getString(R.string.order_no), config.getBodySize());
        addLine(builder, context.getString(R.string.pos_member_title) + ":", config.getBodySize());
        addLine(builder, context.getString(R.string.receipt_staff_title), config.getBodySize());
        builder.addText("------------");
        addLine(builder, Worker.formatColumns(columns, new String[]{context.getString(R.string.receipt_product_name), context.getString(R.string.pos_quantity_title), context.getString(R.string.receipt_price_name), context.getString(R.string.pos_pay_amount_title)}), config.getSubtitleSize());
        addLine(builder, Worker.formatColumns(columns, new String[]{context.getString(R.string.pos_sample_product), "", "", ""}), config.getSubtitleSize());
        addLine(builder, Worker.formatColumns(columns, new String[]{"", "1.00", "50.00", "50.00"}), config.getSubtitleSize());
        builder.addText("------------");
        addLine(builder, context.getString(R.string.pos_pay_amount_title) + ":  50.00", config.getItemSize());
        addLine(builder, context.getString(R.string.pos_pay_discount_title) + ":  0.00", config.getItemSize());
        addLine(builder, context.getString(R.string.pos_pay_receivable_title) + ":  50.00", config.getItemSize());
        addLine(builder, context.getString(R.string.pos_pay_received_title) + ":  100.00", config.getItemSize());
        addLine(builder, context.getString(R.string.pos_pay_odd_change_title) + ":  50.00", config.getItemSize());
        builder.addText("------------");
        addLine(builder, config.getFooter(), config.getFooterSize());
        // One blank line per configured feed line; with 0 feed lines the loop adds none.
        for (int i = 0; i < config.getFeedLines(); i++) {
            builder.addText("");
        }
        builder.addSpacer();
        builder.setCopies(config.getCopies());
        builder.addExtra("width", config.getPaperWidth() + "");
        return builder.build();
    }

    /**
     * Builds a receipt from caller text with the saved header, footer, sizes and copies. An empty
     * receiptCode adds a return-order line first; a null one throws NullPointerException. Unlike
     * buildReceipt, no spacer or width extra is added.
     */
    public Receipt buildTitledReceipt(String receiptCode, String titleText, String subtitleText, String bodyText, Bitmap imageBitmap) {
        Receipt.ReceiptTemplateBuilder builder = new Receipt.ReceiptTemplateBuilder();
        ReceiptConfig config = loadConfig();
        String headerText = config.getHeader();
        if (receiptCode.equals("")) {
            builder.addText(this.context.getString(R.string.Pos_list_print_return_order), config.getTitleSize(), 1);
        }
        addSpacedLine(builder, headerText, config.getTitleSize(), 1);
        // A run of dashes follows the title and subtitle to separate them from the next line.
        addLine(builder, titleText + "--------------------", config.getBodySize());
        addLine(builder, subtitleText + "--------------------", config.getSubtitleSize());
        addLine(builder, bodyText, config.getItemSize());
        addLine(builder, config.getFooter(), config.getFooterSize());
        if (imageBitmap != null) {
            builder.addImage(imageBitmap);
        }
        for (int i = 0; i < config.getFeedLines(); i++) {
            builder.addText("");
        }
        builder.setCopies(config.getCopies());
        return builder.build();
    }

    public void print(Receipt receipt) {
        printToAll(receipt, null);
    }

    /**
     * Submits one task per printer, each with its own ReceiptCallback, so a non-null callback may
     * be called once per printer. With no printers nothing is submitted and the callback is never
     * called.
     */
    public void printToAll(Receipt receipt, ResultCallback resultCallback) {
        for (PrinterModel printer : this.usageRecord.getPrinters()) {
            PrintTask task = new PrintTask(printer, receipt);
            task.setListener(new ReceiptCallback(this, resultCallback));
            this.printerSettings.submit(task);
        }
    }

    public void saveConfig(ReceiptConfig config) {
        SettingsStore persister = new SettingsStore(this.context);
        persister.putObject("", config);
        persister.commit();
    }

    /**
     * Reads back what saveConfig stored; nothing stored gives a default config, and a stored
     * object of another type fails the cast with ClassCastException.
     */
    public ReceiptConfig loadConfig() {
        Object loaded = new SettingsStore(this.context).getObject("");
        if (loaded == null) {
            return new ReceiptConfig();
        }
        return (ReceiptConfig) loaded;
    }
}
