/*
 * Builds a plain-text income report from the rows on screen and sends it to the receipt printer.
 * It writes the print time, the start time only when fromDate is positive, the end time, a header,
 * one line per list row and the totals read from the quantity and income views. Columns are 16, 8
 * and 8 characters wide in both the header and the rows.
 */
package com.ixsalia.report;

import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.print.model.Receipt.ReceiptTemplateBuilder;
import com.ixsalia.print.usage.receipt.layout.ReceiptPrintStore;
import com.ixsalia.util.TextUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

class TimeReportPrintListener implements View.OnClickListener {

	final StatisticsByTimeActivity activity;

	TimeReportPrintListener(StatisticsByTimeActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		StringBuffer printBuffer = new StringBuffer();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		printBuffer.append(activity.getString(R.string.Pos_list_print_time)
				+ sdf.format(new Date()));

		printBuffer.append("\n");

		// fromDate is -1 after the first by-month load, so the start line is dropped then; a zero
		// value is dropped as well.
		if (activity.fromDate > 0) {
			printBuffer.append(activity.getString(R.string.pos_start_time)
					+ sdf.format(new Date(activity.fromDate)));
			printBuffer.append("\n");
		}

		printBuffer.append(activity.getString(R.string.pos_end_time)
				+ sdf.format(new Date(activity.toDate)));

		printBuffer.append("\n");

		activity.appendPadded(activity.getString(R.string.bp_nameTxt), 16, printBuffer);
		activity.appendTruncated(
				activity.getString(R.string.pos_quantity_title), 8, printBuffer);
		activity.appendTruncated(
				activity.getString(R.string.pos_pay_amount_title), 8, printBuffer);
		printBuffer.append("\n--------------------\n");

		SimpleCursorAdapter adapter = (SimpleCursorAdapter) activity.listView
				.getAdapter();
		Cursor cursor = adapter.getCursor();
		// The loop is driven by the results of moveToFirst and moveToNext, so it stops after the
		// last row and prints no rows for an empty cursor.
		boolean result = cursor.moveToFirst();
		for (; result; result = cursor.moveToNext()) {
			activity.appendTruncated(cursor.getString(cursor
					.getColumnIndex("_id")), 16, printBuffer);
			// Quantity and amount are formatted to PosSettings.decimalPlaces before being cut to 8
			// characters.
			activity.appendTruncated(NumberUtil.formatDecimalText(cursor
					.getString(cursor.getColumnIndex("nProductQty")),
					PosSettings.decimalPlaces), 8, printBuffer);
			activity.appendTruncated(NumberUtil.formatDecimalText(cursor
					.getString(cursor.getColumnIndex("fAmount")),
					PosSettings.decimalPlaces), 8, printBuffer);
			printBuffer.append("\n");
		}

		printBuffer.append("--------------------\n");
		printBuffer.append(activity.getString(R.string.wms_TotalQtyTitle));
		// The totals are the trimmed displayed text passed to TextUtil.prependPadded with width
		// 16, so the printed totals match the screen.
		TextUtil.prependPadded(activity.quantityText.getText().toString()
				.trim(), 16, printBuffer);
		printBuffer.append("\n");
		printBuffer.append(activity.getString(R.string.wms_TotalAmountTitle));
		TextUtil.prependPadded(activity.incomeText.getText().toString().trim(),
				16, printBuffer);
		printBuffer.append("\n");

		String msg = printBuffer.toString();	
		// The whole text goes into one text block of a receipt template, which the
		// ReceiptPrintStore instance prints.
		ReceiptPrintStore instance = ReceiptPrintStore.getInstance(activity);
		ReceiptTemplateBuilder builder = new ReceiptTemplateBuilder();
		builder.addText(msg);
		instance.print(builder.build());
	}

}
