/*
 * Turns a print task's state changes into a yes/no ResultCallback: result code 4 reports success
 * and any other code reports failure. A null callback makes every notification do nothing.
 */
package com.ixsalia.print.usage.tag.tagprint;

import com.ixsalia.print.model.PrintTask;
import com.ixsalia.print.model.ResultCallback;

/**
 * 标签打印状态变化
 */
class TagPrintCallback implements PrintTask.StateListener {
	
	final TagPrinter printer;
	private final ResultCallback callback;

	TagPrintCallback(TagPrinter printer, ResultCallback callback) {
		this.printer = printer;
		this.callback = callback;
	}
	
	@Override
    public void onStateChanged(PrintTask task, int resultCode) {
        if (callback == null) {
            return;
        }
        if (resultCode == 4) {
        	//打印成功
        	callback.onResult(true);
        } else {
        	callback.onResult(false);
        }
    }

}
