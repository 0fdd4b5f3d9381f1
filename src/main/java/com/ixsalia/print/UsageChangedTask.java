/*
 * Runnable that shows the lower heading if it is hidden. It then builds one row for a printer and
 * usage-type pair and adds it to the lower table.
 */
package com.ixsalia.print;

import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.print.model.PrinterModel;
import com.ixsalia.print.usage.PrinterUsage;
import com.ixsalia.print.usage.PrinterUsageType;

class UsageChangedTask implements Runnable {

	private final PrinterModel printer;
	private final PrinterUsageType usage;
	final PrinterSettingsActivity activity;

	UsageChangedTask(PrinterSettingsActivity instance, PrinterModel printerModel, PrinterUsageType usageType) {
		this.activity = instance;
		printer = printerModel;
		usage = usageType;
	}

	@Override
	public void run() {
		if (activity.lowerText.getVisibility() != View.VISIBLE) {
			activity.lowerText.setVisibility(View.VISIBLE);
		}
		// UsageItemHolder is an inner class, so it is created through the activity. Its view is
		// inflated with no parent before the PrinterUsage is bound, so bindUsage has a view to
		// fill.
		PrinterSettingsActivity.UsageItemHolder holder = activity.new UsageItemHolder(0);
		holder.setView(activity.inflater.inflate(R.layout.item_printer_selection, null));
		holder.bindUsage(new PrinterUsage(this.printer, this.usage));
		activity.addLowerItem(holder.getView());
	}
}
