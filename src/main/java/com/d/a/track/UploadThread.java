/*
 * Sends one analytics event on its own thread. The constructor captures the context, event name,
 * account, device id and attempt count, and run passes them unchanged to ActivityTracker.sendEvent
 * along with the tracker instance.
 */
package com.d.a.track;

import android.content.Context;

import com.analytics.agent.ActivityTracker;

public class UploadThread extends Thread {
    // Shared by all upload threads so that only one event is sent at a time
    private static  final Object LOCK = new Object();
    private Context context;
    private String account;
    private String deviceId;
    private String eventName;
    private int attempt;

    public UploadThread(Context context, String eventName, String account, String deviceId, int attempt) {
        this.context = context;
        this.account = account;
        this.deviceId = deviceId;
        this.eventName = eventName;
        this.attempt = attempt;
    }
    @Override
    public void run() {
        try {
            synchronized (LOCK) {
                ActivityTracker.sendEvent(ActivityTracker.getInstance(), context, eventName, account, deviceId, attempt);
            }
        } catch (Exception e) {
            // Any exception from sending is only printed, and the thread then ends; this class
            // does not retry.
            e.printStackTrace();
        }
    }

}
