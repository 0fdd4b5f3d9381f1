/*
 * Receives the delivery report broadcast for sent messages and only logs it. It does not read the
 * task reference or the phone extra.
 */
package com.ixsalia.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class DeliveredStatusReceiver extends BroadcastReceiver {
    final CloudSyncTask sender;

    DeliveredStatusReceiver(CloudSyncTask sender){
        this.sender=sender;
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        Log.i("SmsSender","对方接收成功");
    }
}
