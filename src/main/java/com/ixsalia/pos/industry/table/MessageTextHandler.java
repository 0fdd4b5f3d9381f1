/*
 * Shows the String carried in a message's obj as the activity's date text and logs the event; an
 * obj of another type fails the cast.
 */
package com.ixsalia.pos.industry.table;

import android.os.Handler;
import android.os.Message;

/**
 * 把消息中的文字显示到日期控件上<br>
 */
class MessageTextHandler extends Handler {

    final PosMainActivity activity;

    MessageTextHandler( PosMainActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void handleMessage( Message msg ) {
        activity.dateText.setText((String) msg.obj);
        activity.logEvent("handler");
    }
}
