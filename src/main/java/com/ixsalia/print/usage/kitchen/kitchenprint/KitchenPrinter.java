package com.ixsalia.print.usage.kitchen.kitchenprint;

import android.content.Context;

import com.ixsalia.print.model.PrintModelStore;
import com.ixsalia.print.model.PrintTask;
import com.ixsalia.print.model.PrinterModel;
import com.ixsalia.print.model.Receipt;
import com.ixsalia.print.model.Receipt.ReceiptTemplateBuilder;
import com.ixsalia.print.usage.PrintUsageStore;
import com.ixsalia.print.usage.kitchen.config.KitchenPrintInfo;
import com.ixsalia.util.SettingsStore;

/**
 * Kitchen slips: the sample slip, printing on the stored printers and the kitchen settings.
 */
public class KitchenPrinter {

	private static KitchenPrinter instance;
	private Context context;
	private PrintModelStore printManager;
	private PrintUsageStore usage;

	private KitchenPrinter(Context context) {
		this.context = context;
		printManager = PrintModelStore.getInstance(context);
		usage = PrintUsageStore.getInstance(context);
	}

	public static KitchenPrinter getInstance(Context context) {
		if (instance == null) {
			instance = new KitchenPrinter(context);
		}
		return instance;
	}

	public Receipt buildSample() {
		ReceiptTemplateBuilder template = new ReceiptTemplateBuilder();
		template.addText("1号桌", 1, Receipt.ReceiptItem.ALIGN_CENTER);
		template.addText("时间: 2014-02-21\t09:48:30");
		template.addText("示例菜品  x1");
		return template.build();
	}

	public void print(Receipt receipt) {
		for (PrinterModel printer : usage.getPrinters()) {
			printManager.submit(new PrintTask(printer, receipt));
		}
	}

	public KitchenPrintInfo getSettings() {
		SettingsStore store = new SettingsStore(context);
		Object object = store.getObject("KitchenPrintInfo");
		store.close();
		return object != null ? (KitchenPrintInfo) object : new KitchenPrintInfo();
	}

	public void setSettings(KitchenPrintInfo settings) {
		SettingsStore store = new SettingsStore(context);
		store.putObject("KitchenPrintInfo", settings);
		store.close();
	}
}
