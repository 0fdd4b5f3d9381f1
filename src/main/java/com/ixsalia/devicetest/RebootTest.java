/*
 * Reboot check that logs its action, asks PowerManager to reboot the device and then marks itself
 * passed.
 */
package com.ixsalia.devicetest;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.PowerManager;

/**
 * 重启测试：触发设备重启。
 */
public class RebootTest extends TestItem {
    Context context;
    PowerManager powerManager;
    SharedPreferences prefs;

    public RebootTest(Context context) {
        super("Restart");
        this.context = context;
        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        prefs = context.getSharedPreferences("detect_test", Context.MODE_PRIVATE);
    }

    @Override
    public void execute() {
        markStarted();
        appendLog("Restarting the device");
        // An exception thrown here, such as a SecurityException without the reboot permission, is
        // caught by TestTask and recorded as an error.
        powerManager.reboot("");
        markPassed();
    }
}
