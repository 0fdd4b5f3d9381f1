/*
 * Logs free and total RAM in whole megabytes and marks the item passed once the numbers are read.
 */
package com.ixsalia.devicetest;

import android.app.ActivityManager;

public class MemoryTest extends TestItem {

    ActivityManager mActivityManager;

    public MemoryTest(ActivityManager am) {
        super("Memory");
        mActivityManager = am;
    }

    @Override
    public void execute() {
        markStarted();

        ActivityManager.MemoryInfo out = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(out);
        // Integer division drops the remainder: 1,600,000,000 bytes gives 1525 MB.
        long ava_size = out.availMem / (1024 * 1024);
        long total_size = out.totalMem / (1024 * 1024);
        appendLog(String.format("Memory free: %d MB of %d MB", ava_size, total_size));

        markPassed();
    }

}
