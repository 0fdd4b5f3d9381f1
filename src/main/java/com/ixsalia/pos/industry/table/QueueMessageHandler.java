/*
 * Puts the String carried in a message's obj into the queue screen's date view, on the thread
 * whose looper created the handler.
 */
package com.ixsalia.pos.industry.table;

import android.os.Handler;
import android.os.Message;

class QueueMessageHandler extends Handler {

    final QueueNumberActivity activity;

    QueueMessageHandler(QueueNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.dateView.setText((String) msg.obj);
    }

}
