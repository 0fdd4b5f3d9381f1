package com.ixsalia.network;

import android.os.Handler;
import android.os.Message;

public class ResultHandler extends Handler {
    protected int messageWhat;
    protected int messageArg1;
    protected int messageArg2;
    protected String messageObj;

    protected void storeMessage(Message msg) {
        if (msg != null) {
            messageWhat = msg.what;
            messageArg1 = msg.arg1;
            messageArg2 = msg.arg2;
            messageObj = (String) msg.obj;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        storeMessage(msg);
    }
}
