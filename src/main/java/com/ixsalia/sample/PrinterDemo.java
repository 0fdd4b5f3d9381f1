/*
 * Loads printer settings into a map and produces sample print output. The constructor fills
 * settings from SettingsStore, printTestLabel sends a fixed label command sequence through a
 * SerialPrinter, and the two build methods lay out the same small receipt at widths 40 and 24.
 * Each receipt is cached in a public field. Label printing and receipt building read neither
 * settings nor each other, so they can run in any order after construction.
 */
package com.ixsalia.sample;

import android.content.Context;

import com.ixsalia.printer.serial.SerialPrinter;
import com.ixsalia.util.SettingsStore;
import com.ixsalia.util.TextUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

public class PrinterDemo {
	
	private Context context;
	public String wideReceipt;
	public String narrowReceipt;

	/**
	 * Filled by loadSettings with values typed only as Object, so readers must cast to whatever
	 * each SettingsStore getter returns.
	 */
	public HashMap<String, Object> settings;
	private ArrayList<HashMap<String,Object>> records = new ArrayList<HashMap<String,Object>>();
	
	public PrinterDemo(Context pContext, String pOrderNo) {
		context = pContext;
		loadSettings();
	}

	/**
	 * Builds a new map on every call rather than updating the old one, and closes the store only
	 * after every getter has been read.
	 */
	private void loadSettings() {
		settings = new HashMap<String, Object>();
		SettingsStore settingsStore = new SettingsStore(context);
		
		settings.put("tickSP", settingsStore.getTickSp());
		settings.put("tickRate", settingsStore.getTickRate());
		settings.put("smallSize", settingsStore.getReceiptSize());
		settings.put("bigSize", settingsStore.getReceiptSize());
		settings.put("kitchenSP", settingsStore.getKitchenSp());
		settings.put("kitchenRate", settingsStore.getKitchenRate());
		settings.put("networkRate", settingsStore.getNetworkRate());
		settings.put("networkIP", settingsStore.getNetworkIp());
		settings.put("TagSP", settingsStore.getTagSp());
		settings.put("TagRate", settingsStore.getTagRate());
		settings.put("smallTagSize", settingsStore.getTagSize());
		settings.put("bigTagSize", settingsStore.getTagSize());
		
		settings.put("CustomerDisplaySP", settingsStore.getCustomerDisplaySp());
		settings.put("CustomerDisplayRate", settingsStore.getCustomerDisplayRate());
		
		settingsStore.close();
	}

	public void release() {
	}
	
	public int printTestLabel(){
		try{
			SerialPrinter serialPrinter = new SerialPrinter(this.context);
			serialPrinter.sendString("SIZE 40mm,30mm\n");
			serialPrinter.sendString("GAP 3mm,0\n");
			serialPrinter.sendString("CLS\n");
			serialPrinter.sendString("DIRECTION 1\n");
			// The Chinese text must be sent as GB2312 bytes rather than through sendString. The
			// vertical positions step down the label (10, 60, 85, 135, 160), leaving a larger gap
			// after the lines that use the larger scale factor.
			serialPrinter.sendBytes(("TEXT 10,10,\"TSS24.BF2\",0,1,2,\"" + "演示收银台" + "\"\n").getBytes("GB2312"));
			serialPrinter.sendBytes(("TEXT 10,60,\"TSS24.BF2\",0,1,1,\"" + "时间:2014-02-21" + " " + "09:48:30" + "\"\n").getBytes("GB2312"));
			serialPrinter.sendBytes(("TEXT 10,85,\"TSS24.BF2\",0,1,2,\"" + "示例商品" + "\"\n").getBytes("GB2312"));
			serialPrinter.sendBytes(("TEXT 10,135,\"TSS24.BF2\",0,1,1,\"" + "5.00" + "\"\n").getBytes("GB2312"));
			serialPrinter.sendBytes(("TEXT 10,160,\"TSS24.BF2\",0,1,2,\"" + "谢谢惠顾" + "\"\n").getBytes("GB2312"));

			// Printing is triggered only after every TEXT line is queued, and flush comes before
			// close so buffered commands go out first.
			serialPrinter.printCoordinates(1, 1);
			serialPrinter.flush();
			serialPrinter.close();
		}catch(UnsupportedEncodingException  e){
			e.printStackTrace();
			return 5;
		}
		return 4;
	}
	
	
	/**
	 * Runs once per object: while wideReceipt is non-null and non-empty it returns at once, so
	 * setting it to null or "" forces a rebuild.
	 */
	public void buildWideReceipt() {
		if(wideReceipt != null && !"".equals(wideReceipt)) {
			return;
		}
		StringBuffer receipt = new StringBuffer();
		receipt.append( "流水号： " + 1 + "\n" );
		receipt.append( "--------------------" + "\n" );
		// receipt is replaced by the buffer appendTruncated returns, so later appends land in
		// whatever buffer it hands back.
		receipt = TextUtil.appendTruncated("品名", 40, receipt);
		receipt.append("数量" + "\n");
		receipt = TextUtil.appendTruncated("示例商品", 40, receipt);
		receipt.append("1.00" + "\n");
		
		wideReceipt = receipt.toString();
		// toString has already copied the text, so clearing the buffer leaves wideReceipt
		// unchanged.
		receipt.setLength(0);
	}
	
	/**
	 * Same caching rule and content as buildWideReceipt, but width 24 goes to appendTruncated and
	 * the result lands in narrowReceipt.
	 */
	public void buildNarrowReceipt() {
		if(narrowReceipt != null && !"".equals(narrowReceipt)) {
			return;
		}
		StringBuffer receipt = new StringBuffer();
		receipt.append( "流水号： " + 1 + "\n" );
		receipt.append( "--------------------" + "\n" );
		receipt = TextUtil.appendTruncated("品名", 24, receipt);
		receipt.append("数量" + "\n");
		receipt = TextUtil.appendTruncated("示例商品", 24, receipt);
		receipt.append("1.00" + "\n");
		
		narrowReceipt = receipt.toString();
		receipt.setLength(0);
	}

}
