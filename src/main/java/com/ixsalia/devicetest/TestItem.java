/*
 * Base for one check: subclasses implement execute and call the mark methods to set the status to
 * 2 Testing, 3 Failed, 4 Passed or 100 Error, starting from 1 Waiting. Each mark call hands the
 * listener a copy of the result whose detail is the log written so far.
 */
package com.ixsalia.devicetest;

/**
 * 定义设备检测项的生命周期：执行、记录日志、返回结果并通知监听器。
 */
public abstract class TestItem {
    private ResultListener listener;
    TestResult result = new TestResult();
    StringBuilder log = new StringBuilder();

    public TestItem(String title) {
        result.title = title;
        result.status = 1;
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onResult(getResult());
        }
    }

    public abstract void execute();

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    protected void appendLog(String message) {
        log.append(message + "\n");
    }

    public TestResult getResult() {
        result.detail = log.toString();
        // Returns a copy, so listeners and rows keep a snapshot that later log lines or status
        // changes do not alter.
        return new TestResult(result);
    }

    protected void markPassed() {
        result.status = 4;
        notifyListener();
    }

    protected void markFailed() {
        result.status = 3;
        notifyListener();
    }

    protected void markStarted() {
        result.status = 2;
        notifyListener();
    }

    protected void markError() {
        result.status = 100;
        notifyListener();
    }

    public interface ResultListener {
        void onResult(TestResult result);
    }
}
