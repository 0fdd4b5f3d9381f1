package com.ixsalia.devicetest;

import android.content.Context;

import com.ixsalia.autoprint.R;

/**
 * 保存单个检测项的运行结果和状态描述。
 */
public class TestResult {
    public int status = 0;
    public String title;
    public String detail;

    public TestResult() {
    }

    public TestResult(TestResult other) {
        this.title = other.title;
        this.status = other.status;
        this.detail = other.detail;
    }

    public static String statusToText(Context context, int code) {
        switch (code) {
            case 1:
                return context.getString(R.string.detect_status_waiting);
            case 2:
                return context.getString(R.string.detect_status_running);
            case 3:
                return context.getString(R.string.detect_status_failed);
            case 4:
                return context.getString(R.string.detect_status_passed);
            case 100:
                return context.getString(R.string.detect_status_error);
            default:
                return context.getString(R.string.detect_status_unknown);
        }
    }

    public boolean isFinished() {
        return this.status == 4 || this.status == 3 || this.status == 100;
    }

    public String describeStatus(Context context) {
        return statusToText(context, this.status);
    }
}
