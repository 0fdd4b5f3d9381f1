/*
 * Status record for one check, with each status code mapped to display text; the copy constructor
 * lets TestItem hand out snapshots.
 */
package com.ixsalia.devicetest;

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

    public static String statusToText(int code) {
        switch (code) {
            case 1:
                return "Waiting";
            case 2:
                return "Testing…";
            case 3:
                return "Failed";
            case 4:
                return "Passed";
            case 100:
                return "Error";
            default:
                return "Unknown";
        }
    }

    public boolean isFinished() {
        // Failed, passed and error are final states; waiting, testing and the default 0 are not,
        // and TestRowView uses this to pick the status color.
        return this.status == 4 || this.status == 3 || this.status == 100;
    }

    public String describeStatus() {
        return statusToText(this.status);
    }
}
