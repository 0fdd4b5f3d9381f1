/*
 * Runs the save of all selected items off the UI thread, logs the elapsed milliseconds and posts
 * the Boolean outcome to the activity's result handler.
 */
package com.ixsalia.modules.stockcheck;

import android.os.Message;

class CheckSubmitThread extends Thread {

	final StockCheckProductSelection activity;
	
	CheckSubmitThread(StockCheckProductSelection activity){
		this.activity = activity;
	}
	
	public void run() {
		long now = System.currentTimeMillis();
		boolean succeeded = activity.writer.saveItems(activity.selectedItems);
		System.out
				.println("时间：" + (System.currentTimeMillis() - now));
		Message message = new Message();
		// Autoboxed to Boolean, which SelectionHandler casts msg.obj back to.
		message.obj = succeeded;
		activity.resultHandler.sendMessage(message);
	}
}
