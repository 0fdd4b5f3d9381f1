/*
 * Receives the sent-status broadcast for each message part. On success it logs the phone. On any
 * other result code it rebuilds the text from the phone with the task's deprecated builder and
 * appends "phone#content" to the stored failure list.
 */
package com.ixsalia.sms;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class SentStatusReceiver extends BroadcastReceiver {
    final CloudSyncTask sender;

    SentStatusReceiver(CloudSyncTask sender){
        this.sender=sender;
    }

    @Override
    public void onReceive(Context arg0, Intent intent) {
        String phoneNum=intent.getStringExtra("phone");
        switch (this.getResultCode()) {
            case Activity.RESULT_OK:
                Log.i("SmsSender","短信发送成功"+phoneNum);
                break;
            default:
                String phone = intent.getStringExtra("phone");
                String content = this.sender.buildContent(phone);
                Log.i("SmsSender","短信发送失败"+phone);
                // The whole failure list is loaded, one entry is added, and the list is written
                // back as a single read-modify-write step.
                SmsErrorStore.saveErrors(
                        SmsErrorStore.appendError(arg0, phone + "#" + content),
                        arg0);
                break;
        }
    }
}
