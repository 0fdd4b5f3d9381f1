/*
 * Prints the hourly sales statistics held in StatisticsByHoursActivity's cursor. It walks every
 * cursor row once from the first and groups rows into per-date sections, each with a header line.
 * Each row's four columns go through TextUtil. A closing rule and the on-screen total follow, and
 * the text is sent to the receipt printer as one template element.
 */
package com.ixsalia.report;

import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.print.model.Receipt.ReceiptTemplateBuilder;
import com.ixsalia.print.usage.receipt.layout.ReceiptPrintStore;
import com.ixsalia.util.TextUtil;

class StatisticsByHoursPrintClickListener implements View.OnClickListener {
    final StatisticsByHoursActivity hoursActivity;

    StatisticsByHoursPrintClickListener(StatisticsByHoursActivity activity) {
        this.hoursActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // With no cursor loaded, nothing is printed and the click has no effect.
        if (this.hoursActivity.cursor != null) {
            // The cursor is shared with the screen and may sit at any row, so it is rewound first.
            // The loop then advances it itself and leaves it past the last row.
            this.hoursActivity.cursor.moveToFirst();
            StringBuffer builder = new StringBuffer();
            // currentDate starts empty, so the first row opens a section unless its own date is
            // empty. Rows must arrive grouped by date, or a date that reappears gets a second
            // header.
            String currentDate = "";
            for (int i = 0; i < this.hoursActivity.cursor.getCount(); i++) {
                String date = this.hoursActivity.cursor.getString(this.hoursActivity.cursor.getColumnIndex("riqi"));
                // A new date starts a new section with its own header
                if (!currentDate.equals(date)) {
                    currentDate = date;
                    builder.append("--------------------" + "\n");
                    builder.append(this.hoursActivity.getString(R.string.pos_hour_report_date) + date + "\n");
                    builder.append(this.hoursActivity.getString(R.string.Pos_list_time) + "    " + this.hoursActivity.getString(R.string.Pos_list_rate) + "    " + this.hoursActivity.getString(R.string.Pos_list_print_count) + "  " + this.hoursActivity.getString(R.string.pos_pay_amount_title) + "    " + "\n");
                }
                // Each appendTruncated call returns the buffer the next call uses, and all four
                // columns use width 8. The hour prints as its raw value with ":00" added, so 9
                // becomes "9:00".
                builder = TextUtil.appendTruncated(this.hoursActivity.cursor.getString(this.hoursActivity.cursor.getColumnIndex("hours")) + ":00", 8, builder);
                builder = TextUtil.appendTruncated(this.hoursActivity.cursor.getString(this.hoursActivity.cursor.getColumnIndex("proportion")) + "%", 8, builder);
                builder = TextUtil.appendTruncated(NumberUtil.formatDecimalText(this.hoursActivity.cursor.getString(this.hoursActivity.cursor.getColumnIndex("orders")), PosSettings.decimalPlaces), 8, builder);
                builder = TextUtil.appendTruncated(NumberUtil.formatDecimalText(this.hoursActivity.cursor.getString(this.hoursActivity.cursor.getColumnIndex("fAmount")), PosSettings.decimalPlaces), 8, builder);
                builder.append("\n");
                this.hoursActivity.cursor.moveToNext();
            }
            // The closing rule is appended first, then TextUtil.prependPadded applies width 16 to
            // the trimmed total text together with that buffer.
            String strTemp = TextUtil.prependPadded(this.hoursActivity.totalAmountView.getText().toString().trim() + "\n", 16, builder.append("--------------------" + "\n")).toString();
            ReceiptTemplateBuilder receiptTemplateBuilder = new ReceiptTemplateBuilder();
            ReceiptPrintStore printStore = ReceiptPrintStore.getInstance(this.hoursActivity);
            receiptTemplateBuilder.addText(strTemp);
            printStore.print(receiptTemplateBuilder.build());
        }
    }
}
