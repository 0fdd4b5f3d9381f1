/*
 * Logs arg1, arg2 and what of each message at error level, each under a tag named after its field.
 * It then passes the message to the base Handler, which does nothing more with it.
 */
package com.ixsalia.initsetting;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class LoggingHandler extends Handler{
    final FactoryTest factoryTest;

    LoggingHandler(FactoryTest factoryTest) {
        super();
        this.factoryTest = factoryTest;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.e("msg.arg1", msg.arg1 + "");
        Log.e("msg.arg2", msg.arg2 + "");
        Log.e("msg.what", msg.what + "");

        super.handleMessage(msg);
    }
}
