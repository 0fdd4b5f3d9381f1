/*
 * Builds a plain-text shift summary from ShiftReport's state and sends it to the receipt printer.
 * The text starts with a start-time and end-time header. It then has one block per entry in
 * shiftRows, holding staff, shift time and five labelled amounts, with each block closed by a
 * 20-dash rule. Two footer lines copied from the screen's shift-log and total views finish it.
 * ShiftReport's padRight and padLeft helpers write every piece into one shared StringBuffer, and
 * the finished string becomes the single text element of a ReceiptTemplateBuilder passed to
 * ReceiptPrintStore.
 */
package com.ixsalia.report;

import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.print.model.Receipt.ReceiptTemplateBuilder;
import com.ixsalia.print.usage.receipt.layout.ReceiptPrintStore;

import java.text.SimpleDateFormat;
import java.util.Date;

class ShiftReportPrintClickListener implements View.OnClickListener {
    final ShiftReport shiftReport;

    ShiftReportPrintClickListener(ShiftReport report) {
        this.shiftReport = report;
    }

    @Override
    public void onClick(View v) {
        // The pad helpers receive this buffer as their last argument and their return values are
        // ignored, so all output goes through this one buffer.
        StringBuffer printBuffer = new StringBuffer();
        // The pattern gives 24-hour times with seconds, formatted in the device's default time
        // zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long startTime = 0;
        long endTime = 0;
        // dateRange holds both ends as numeric text, and any exception, including a null or
        // non-numeric entry, is swallowed. If dateRange[0] fails, neither time is set. If only
        // dateRange[1] fails, the end keeps 0, so the header shows the epoch instant instead of
        // stopping the print.
        try {
            startTime = Long.valueOf(this.shiftReport.dateRange[0]).longValue();
            endTime = Long.valueOf(this.shiftReport.dateRange[1]).longValue();
        } catch (Exception e) {
        }
        printBuffer.append(this.shiftReport.getString(R.string.pos_start_time) + simpleDateFormat.format(new Date(startTime)));
        printBuffer.append("\n");
        printBuffer.append(this.shiftReport.getString(R.string.pos_end_time) + simpleDateFormat.format(new Date(endTime)));
        printBuffer.append("\n");
        // Column widths and label indents depend on the locale
        if (this.shiftReport.getResources().getConfiguration().locale.getCountry().equals("CN")) {
            // Each shift row is a map keyed by column name, and its values are cast to String, so
            // a non-string value would throw ClassCastException and abort the whole print.
            for (int i = 0; i < this.shiftReport.shiftRows.size(); i++) {
                this.shiftReport.padRight(this.shiftReport.getString(R.string.pos_shift_staff), 9, printBuffer);
                this.shiftReport.padRight((String) this.shiftReport.shiftRows.get(i).get("sUserName"), 14, printBuffer);
                printBuffer.append("\n");
                this.shiftReport.padRight(this.shiftReport.getString(R.string.pos_shift_time), 9, printBuffer);
                this.shiftReport.padRight((String) this.shiftReport.shiftRows.get(i).get("nShiftEndTime"), 20, printBuffer);
                printBuffer.append("\n");
                // In this branch the header widths are 10 and 12 and the amount labels use width
                // 12, against 10 throughout the other branch, while amount values keep width 10.
                this.shiftReport.padLeft(this.shiftReport.getString(R.string.pt_productNameTxt), 10, printBuffer);
                this.shiftReport.padLeft(this.shiftReport.getString(R.string.pos_pay_amount_title), 12, printBuffer);
                printBuffer.append("\n");
                this.shiftReport.padRight("    " + this.shiftReport.getString(R.string.pos_imprest_amount_title), 12, printBuffer);
                // NumberUtil.formatDecimalText formats each amount to PosSettings.decimalPlaces
                // before padding, so all printed amounts share the configured precision.
                this.shiftReport.padLeft(NumberUtil.formatDecimalText((String) this.shiftReport.shiftRows.get(i).get("fImprest"), PosSettings.decimalPlaces), 10, printBuffer);
                printBuffer.append("\n");
                this.shiftReport.padRight("  " + this.shiftReport.getString(R.string.pos_shift_sale_sum_title), 12, printBuffer);
                this.shiftReport.padLeft(NumberUtil.formatDecimalText((String) this.shiftReport.shiftRows.get(i).get("fSaleAmount"), PosSettings.decimalPlaces), 10, printBuffer);
                printBuffer.append("\n");
                this.shiftReport.padRight("  " + this.shiftReport.getString(R.string.pos_shift_sales_return_sum_title), 12, printBuffer);
                this.shiftReport.padLeft(NumberUtil.formatDecimalText((String) this.shiftReport.shiftRows.get(i).get("fSaleReturnAmount"), PosSettings.decimalPlaces), 10, printBuffer);
                printBuffer.append("\n");
                this.shiftReport.padRight("  " + this.shiftReport.getString(R.string.bpartner_charge_received), 12, printBuffer);
                this.shiftReport.padLeft(NumberUtil.formatDecimalText((String) this.shiftReport.shiftRows.get(i).get("fBPartnerChargeReceived"), PosSettings.decimalPlaces), 10, printBuffer);
                printBuffer.append("\n");
                // Only this branch adds a trailing space after the total label.
                this.shiftReport.padRight("    " + this.shiftReport.getString(R.string.pos_shift_sum_title) + " ", 12, printBuffer);
                this.shiftReport.padLeft(NumberUtil.formatDecimalText((String) this.shiftReport.shiftRows.get(i).get("fTotalAmount"), PosSettings.decimalPlaces), 10, printBuffer);
                printBuffer.append("\n");
                // The rule follows every block, including the last one, so the footer is also set
                // off by a rule.
                printBuffer.append("--------------------" + "\n");
            }
        } else {
            // Same fields in the same order as the CN branch, with only the widths and leading
            // spaces of labels differing, so any new field has to be added to both loops.
            for (int i = 0; i < this.shiftReport.shiftRows.size(); i++) {
                this.shiftReport.padRight(this.shiftReport.getString(R.string.pos_shift_staff), 9, printBuffer);
                this.shiftReport.padRight((String) this.shiftReport.shiftRows.get(i).get("sUserName"), 14, printBuffer);
                printBuffer.append("\n");
                this.shiftReport.padRight(this.shiftReport.getString(R.string.pos_shift_time), 9, printBuffer);
                this.shiftReport.padRight((String) this.shiftReport.shiftRows.get(i).get("nShiftEndTime"), 20, printBuffer);
                printBuffer.append("\n");
                this.shiftReport.padLeft(this.shiftReport.getString(R.string.pt_productNameTxt), 10, printBuffer);
                this.shiftReport.padLeft(this.shiftReport.getString(R.string.pos_pay_amount_title), 10, printBuffer);
                printBuffer.append("\n");
                this.shiftReport.padRight("   " + this.shiftReport.getString(R.string.pos_imprest_amount_title), 10, printBuffer);
                this.shiftReport.padLeft(NumberUtil.formatDecimalText((String) this.shiftReport.shiftRows.get(i).get("fImprest"), PosSettings.decimalPlaces), 10, printBuffer);
                printBuffer.append("\n");
                this.shiftReport.padRight("     " + this.shiftReport.getString(R.string.pos_shift_sale_sum_title), 10, printBuffer);
                this.shiftReport.padLeft(NumberUtil.formatDecimalText((String) this.shiftReport.shiftRows.get(i).get("fSaleAmount"), PosSettings.decimalPlaces), 10, printBuffer);
                printBuffer.append("\n");
                this.shiftReport.padRight("    " + this.shiftReport.getString(R.string.pos_shift_sales_return_sum_title), 10, printBuffer);
                this.shiftReport.padLeft(NumberUtil.formatDecimalText((String) this.shiftReport.shiftRows.get(i).get("fSaleReturnAmount"), PosSettings.decimalPlaces), 10, printBuffer);
                printBuffer.append("\n");
                this.shiftReport.padRight("    " + this.shiftReport.getString(R.string.bpartner_charge_received), 10, printBuffer);
                this.shiftReport.padLeft(NumberUtil.formatDecimalText((String) this.shiftReport.shiftRows.get(i).get("fBPartnerChargeReceived"), PosSettings.decimalPlaces), 10, printBuffer);
                printBuffer.append("\n");
                this.shiftReport.padRight("       " + this.shiftReport.getString(R.string.pos_shift_sum_title), 10, printBuffer);
                this.shiftReport.padLeft(NumberUtil.formatDecimalText((String) this.shiftReport.shiftRows.get(i).get("fTotalAmount"), PosSettings.decimalPlaces), 10, printBuffer);
                printBuffer.append("\n");
                printBuffer.append("--------------------" + "\n");
            }
        }
        // The footer is written once after all blocks. Each label gets a full-width colon, and the
        // values are the trimmed text of the on-screen views, so the printout matches what the
        // screen shows rather than being recomputed from shiftRows.
        this.shiftReport.padRight(this.shiftReport.getString(R.string.pos_shift_record) + "：", 12, printBuffer);
        this.shiftReport.padLeft(this.shiftReport.shiftLogText.getText().toString().trim(), 16, printBuffer);
        printBuffer.append("\n");
        this.shiftReport.padRight(this.shiftReport.getString(R.string.pos_shift_sum_title) + "：", 12, printBuffer);
        this.shiftReport.padLeft(this.shiftReport.totalAmountText.getText().toString().trim(), 16, printBuffer);
        // The last newline ends the total line, and toString takes the finished text before
        // anything is sent to the printer.
        String printText = printBuffer.append("\n").toString();
        // The whole report goes to the printer as one text element of a newly built template, with
        // the activity passed as the context for ReceiptPrintStore.getInstance.
        ReceiptPrintStore printStore = ReceiptPrintStore.getInstance(this.shiftReport);
        ReceiptTemplateBuilder builder = new ReceiptTemplateBuilder();
        builder.addText(printText);
        printStore.print(builder.build());
    }
}
