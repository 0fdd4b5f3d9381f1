/*
 * Battery check that reads the battery state once. It passes when the device is charging or full,
 * fails otherwise, and marks an error when no battery intent is returned.
 */
package com.ixsalia.devicetest;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * 电池状态检测：检查设备是否处于充电或满电状态。
 */
public class BatteryTest extends TestItem {
    Context context;

    public BatteryTest(Context context) {
        super("Battery");
        this.context = context;
    }

    @Override
    public void execute() {
        markStarted();
        IntentFilter batteryFilter = new IntentFilter("android.intent.action.BATTERY_CHANGED");
        // Registering a null receiver only returns the last sticky BATTERY_CHANGED intent, so this
        // reads the current state without listening for later changes.
        Intent batteryStatus = context.registerReceiver(null, batteryFilter);
        if (batteryStatus != null) {
            // A missing extra yields -1, which matches neither constant and so ends in the failed
            // branch.
            int status = batteryStatus.getIntExtra("status", -1);
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING;
            boolean isFull = status == BatteryManager.BATTERY_STATUS_FULL;
            if (isCharging || isFull) {
                if (isCharging) {
                    appendLog("Charging");
                } else if (isFull) {
                    appendLog("Full");
                }
                markPassed();
            } else {
                appendLog("Not charging");
                markFailed();
            }
        } else {
            markError();
        }
    }
}
