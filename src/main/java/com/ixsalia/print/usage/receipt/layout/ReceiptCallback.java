/*
 * Turns print-task state changes into a yes/no result: each task the receipt print store submits
 * gets one of these, and a printed or failed state is passed on to the optional result callback.
 */
package com.ixsalia.print.usage.receipt.layout;

import com.ixsalia.print.model.PrintTask;
import com.ixsalia.print.model.ResultCallback;

class ReceiptCallback implements PrintTask.StateListener {
    final ReceiptPrintStore store;
    private final ResultCallback callback;

    ReceiptCallback(ReceiptPrintStore store, ResultCallback callback) {
        this.store = store;
        this.callback = callback;
    }

    @Override // com.ixsalia.print.model.PrintTask.StateListener
    public void onStateChanged(PrintTask task, int state) {
        // printing without a result callback is allowed
        if (this.callback == null) {
            return;
        }
        // Only these two states report; any other state is ignored.
        if (state == PrintTask.STATE_PRINTED) {
            this.callback.onResult(true);
        } else if (state == PrintTask.STATE_FAILED) {
            this.callback.onResult(false);
        }
    }
}
