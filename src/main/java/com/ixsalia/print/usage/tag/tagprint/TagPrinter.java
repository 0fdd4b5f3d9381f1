/*
 * Prints receipts on every printer listed by PrintUsageStore and stores label settings.
 * buildSample renders the saved settings into a preview receipt and buildContent turns text lines
 * into one. print submits one task per printer, and each task reports through its own
 * TagPrintCallback. Settings are saved through SettingsStore under one fixed key, and defaults are
 * used when nothing has been saved.
 */
package com.ixsalia.print.usage.tag.tagprint;

import android.content.Context;
import android.util.Log;

import com.ixsalia.print.model.PrintModelStore;
import com.ixsalia.print.model.PrintTask;
import com.ixsalia.print.model.PrinterModel;
import com.ixsalia.print.model.Receipt;
import com.ixsalia.print.model.Receipt.ReceiptTemplateBuilder;
import com.ixsalia.print.model.ResultCallback;
import com.ixsalia.print.model.renderer.CodepageReceiptRenderer;
import com.ixsalia.print.usage.PrintUsageStore;
import com.ixsalia.util.SettingsStore;

import java.util.ArrayList;

public class TagPrinter {

	private PrintModelStore printManager;
	private PrintUsageStore usage;
	private Context context;

	private TagPrinter(Context context) {
		this.context = context;
		printManager = PrintModelStore.getInstance(context);
		usage = PrintUsageStore.getInstance(context);
	}

	private static TagPrinter instance;

	/**
	 * The Context from the first call is kept for the instance's whole life, and later calls
	 * ignore their argument.
	 */
	public static TagPrinter getInstance(Context context) {
	    if ( instance == null ) {
	        instance = new TagPrinter(context);
        }
	    return instance;
	}

	public Receipt buildSample () {
		final TagPrintSettings ts = loadSettings();
		ReceiptTemplateBuilder template = new ReceiptTemplateBuilder();
        template.addText(ts.getTitle(), 0, Receipt.ReceiptItem.ALIGN_CENTER);
        template.addText("时间: 2014-02-21\t09:48:30");
        template.addText("示例商品");
        template.addText("5.00");
        template.addText(ts.getFooter());
        // Width and height travel as string extras, so 40 becomes "40".
        template.addExtra("width", ts.getWidth()+"");
        template.addExtra("height", ts.getHeight()+"");
        return template.build();
	}
	
	
	public Receipt buildContent (ArrayList<String> list) {
		loadSettings();
        ReceiptTemplateBuilder template = new ReceiptTemplateBuilder();
        for (String string : list) {
        	Log.i("tag", string);
        	template.addText(string);
			
		}
        return template.build();
	}
	
	/**
	 * With a null callback, each TagPrintCallback ignores every state change.
	 */
	public void print (Receipt receipt) {
		print(receipt, null);
	}
	
	/**
	 * 打印标签
	 * @param receipt 打印内容
	 * @param callback 打印结果回调
	 */
    public void print(Receipt receipt, ResultCallback callback) {
    	PrintTask task;
    	
        // With no registered printers, nothing is submitted and the callback never fires. With two
        // printers, the shared callback fires once per task, so twice.
        ArrayList<PrinterModel> printers = usage.getPrinters();
        // 调用打印机打印
        for (PrinterModel printer : printers) {
            task = new PrintTask(printer, receipt, new CodepageReceiptRenderer());
            task.setListener(new TagPrintCallback(this, callback));
            printManager.submit(task);
        }
    }

    /**
     * 保存标签打印设置
     * @param settings 标签打印设置
     */
    public void saveSettings (TagPrintSettings settings) {
    	SettingsStore store = new SettingsStore(context);
    	// The key must match the one read in loadSettings, or saved settings are never found.
    	store.putObject("TagPrintSettings", settings);
    	// The store is opened and closed on each access rather than kept open.
    	store.close();
    }
    
    /**
     * 获取标签打印设置<br/>
     * 如果已有存储的设置，用存储的数据初始化标签打印设置。如果没有，新建标签打印设置
     * @return 标签打印的设置信息
     */
    public TagPrintSettings loadSettings () {
    	SettingsStore store = new SettingsStore(context);
    	Object object = store.getObject("TagPrintSettings");
    	store.close();
		TagPrintSettings result;
		if(object != null) { 
			// Assumes whatever is stored under the key is a TagPrintSettings; any other type
			// throws ClassCastException here.
			result = (TagPrintSettings) object;
		} else {
			result = new TagPrintSettings();
		}
		return result;
    }
    
    /**
     * 获取标签打印机列表
     */
    public ArrayList<PrinterModel> getPrinters() {
    	return usage.getPrinters();
	}
    
}
