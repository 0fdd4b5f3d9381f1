/*
 * Ordered item list; getItems returns the live list, which executors send in insertion order.
 */
package com.landenix.usbprint;

import java.util.ArrayList;

public class PrintJob {
	private ArrayList<PrintItem> items = new ArrayList<>();
	
	public ArrayList<PrintItem> getItems() {
		return items;
	}
	
	public void addItem(PrintItem item) {
		items.add(item);
	}
	
}
