package com.ixsalia.sales;

import android.view.View;

import com.ixsalia.pos.printer.ReceiptPrinter;

import java.util.HashMap;

/** Print on a saved document: its number, lines and total go to the receipt printer (in the background). */
class PrintClickListener implements View.OnClickListener {
	final Sales_change salesChange;

	PrintClickListener(Sales_change salesChange) {
		this.salesChange = salesChange;
	}

	public void onClick(View v) {
		final StringBuilder text = new StringBuilder(salesChange.orderNoText.getText()).append('\n');
		for (int i = 0; salesChange.itemAdapter != null && i < salesChange.itemAdapter.getCount(); i++) {
			HashMap<?, ?> item = (HashMap<?, ?>) salesChange.itemAdapter.getItem(i);
			text.append(item.get("ProductName")).append("  ").append(item.get("ProductQty")).append(" x ").append(item.get("Price")).append('\n');
		}
		text.append(salesChange.orderReceivedText.getText()).append('\n');
		new Thread() {
			public void run() {
				ReceiptPrinter printer = new ReceiptPrinter(salesChange);
				printer.printOrderText(text.toString());
				printer.close();
			}
		}.start();
	}
}
