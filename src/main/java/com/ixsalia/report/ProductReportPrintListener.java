/*
 * Builds a plain-text product report and sends it to the receipt printer. The text holds the print
 * time, the activity's fromDate to toDate range, a header row, one line per product and the totals
 * shown on screen. When isLeftTab is set the rows come from the list's cursor; otherwise they come
 * from the activity's reportRows maps. Both sources use the keys _id, nProductQty and fAmount.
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

class ProductReportPrintListener implements View.OnClickListener {
	final StatisticsByProductActivity activity;

	ProductReportPrintListener(StatisticsByProductActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		StringBuffer printBuffer = new StringBuffer();
		// One formatter serves the print time and both range ends; fromDate and toDate are epoch
		// milliseconds as Date takes them.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		printBuffer.append(activity.getString(R.string.Pos_list_print_time)
				+ sdf.format(new Date()));

		printBuffer.append("\n");

		printBuffer.append(activity.getString(R.string.pos_start_time)
				+ sdf.format(new Date(activity.fromDate)));
		printBuffer.append("\n");
		printBuffer.append(activity.getString(R.string.pos_end_time)
				+ sdf.format(new Date(activity.toDate)));

		printBuffer.append("\n");

		// The header uses widths 16, 8 and 8, the same widths as each data row below, so the
		// columns line up.
		activity.appendPadded(activity.getString(R.string.bp_nameTxt), 16, printBuffer);
		activity.appendTruncated(
				activity.getString(R.string.pos_quantity_title), 8, printBuffer);
		activity.appendTruncated(
				activity.getString(R.string.pos_pay_amount_title), 8, printBuffer);
		printBuffer.append("\n--------------------\n");

		// 左侧标签按列表游标打印，否则按已汇总的数据行打印
		if (activity.isLeftTab) {
			SimpleCursorAdapter adapter = (SimpleCursorAdapter) activity.listView
					.getAdapter();
			Cursor cursor = adapter.getCursor();
			cursor.moveToFirst();
			// The loop runs getCount times from the first row, so an empty cursor prints no rows.
			for (int i = 0; i < cursor.getCount(); i++) {
				activity.appendTruncated(cursor.getString(cursor
						.getColumnIndex("_id")), 16, printBuffer);
				// Quantity and amount are formatted to PosSettings.decimalPlaces before being cut
				// to 8 characters.
				activity.appendTruncated(NumberUtil.formatDecimalText(cursor
						.getString(cursor.getColumnIndex("nProductQty")),
						PosSettings.decimalPlaces), 8, printBuffer);
				activity.appendTruncated(NumberUtil.formatDecimalText(cursor
						.getString(cursor.getColumnIndex("fAmount")),
						PosSettings.decimalPlaces), 8, printBuffer);
				printBuffer.append("\n");
				cursor.moveToNext();
			}
		} else {
			// reportRows holds one map per row keyed like the cursor columns, so both branches
			// print the same layout.
			for (int i = 0; i < activity.reportRows.size(); i++) {
				activity.appendTruncated(
						activity.reportRows.get(i).get("_id"), 16, printBuffer);
				activity.appendTruncated(NumberUtil.formatDecimalText(
						activity.reportRows.get(i).get("nProductQty"),
						PosSettings.decimalPlaces), 8, printBuffer);
				activity.appendTruncated(NumberUtil.formatDecimalText(
						activity.reportRows.get(i).get("fAmount"),
						PosSettings.decimalPlaces), 8, printBuffer);
				printBuffer.append("\n");
			}
		}

		printBuffer.append("--------------------\n");
		printBuffer.append(activity.getString(R.string.wms_TotalQtyTitle));
		// Totals are read from the displayed text rather than summed here, so the printout matches
		// the screen.
		TextUtil.prependPadded(activity.quantityText.getText().toString()
				.trim(), 16, printBuffer);
		printBuffer.append("\n");
		printBuffer.append(activity.getString(R.string.wms_TotalAmountTitle));
		TextUtil.prependPadded(activity.incomeText.getText().toString()
				.trim(), 16, printBuffer);
		printBuffer.append("\n");

		String msg = printBuffer.toString();
		// The whole text becomes one text block of a receipt template, which the ReceiptPrintStore
		// instance prints.
		ReceiptPrintStore instance = ReceiptPrintStore.getInstance(activity);
		ReceiptTemplateBuilder builder = new ReceiptTemplateBuilder();
		builder.addText(msg);
		instance.print(builder.build());
	}
}
