package com.ixsalia.devicetest;

import android.app.ActivityManager;
import android.content.Context;

import com.ixsalia.autoprint.R;

public class MemoryTest extends TestItem {

    ActivityManager mActivityManager;

    public MemoryTest(Context context, ActivityManager am) {
        super(context.getString(R.string.detect_step_memory));
        mActivityManager = am;
    }

    @Override
    public void execute() {
        markStarted();

        ActivityManager.MemoryInfo out = new ActivityManager.MemoryInfo();
        mActivityManager.getMemoryInfo(out);
        long ava_size = out.availMem / (1024 * 1024);
        long total_size = out.totalMem / (1024 * 1024);
        appendLog(String.format("", ava_size, total_size));

        markPassed();
    }

}
