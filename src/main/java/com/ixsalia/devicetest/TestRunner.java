/*
 * Runs the queued checks one after another on a single background thread. When a test's task
 * returns, it advances currentIndex and submits the next test while running stays true. pause lets
 * the current test finish but stops the chain, so a later start resumes at the next index. reset
 * returns to index 0 and invalidates tasks already submitted. After the last test onCompleted
 * fires, and reportSummary then runs the reporter with every result appended to its log.
 */
package com.ixsalia.devicetest;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 串行执行器，负责按顺序执行检测项并汇总结果。
 */
public class TestRunner {
    private RunnerListener listener;
    DeviceInfoTest reporter;
    /**
     * Index of the next test to run; it equals tests.size() once all tests have finished.
     */
    int currentIndex = 0;
    // counts the resets, so a test still running when the runner is reset does not move the index on
    int resetCount = 0;
    ArrayList<TestItem> tests = new ArrayList<>();
    boolean running = false;
    ExecutorService executor = Executors.newSingleThreadExecutor();

    private void runTestAt(int index) {
        if (index < tests.size()) {
            executor.submit(new TestTask(tests.get(currentIndex)));
        }
    }

    private void advance() {
        currentIndex++;
        if (currentIndex < tests.size()) {
            if (running) {
                runTestAt(currentIndex);
            }
        } else {
            // Example: with seven tests, the task for index 6 moves currentIndex to 7, which ends
            // the run and notifies completion from the executor thread.
            running = false;
            notifyCompleted();
        }
    }

    private void notifyStarted() {
        if (listener != null) {
            listener.onStarted();
        }
    }

    private void notifyPaused() {
        if (listener != null) {
            listener.onPaused();
        }
    }

    private void notifyReset() {
        if (listener != null) {
            listener.onReset();
        }
    }

    private void notifyCompleted() {
        if (listener != null) {
            listener.onCompleted();
        }
    }

    private String buildSummary() {
        StringBuilder summary = new StringBuilder();
        for (int i = 0; i < tests.size(); i++) {
            TestItem item = tests.get(i);
            TestResult result = item.getResult();
            summary.append(String.format("%s: %s\r\n%s", result.title, result.describeStatus(), result.detail));
        }
        return summary.toString();
    }

    public synchronized void startTests() {
        notifyStarted();
        // Starting again after completion finds the index past the end and reports a reset without
        // running anything; onStarted has already fired by then.
        if (currentIndex < tests.size()) {
            running = true;
            runTestAt(currentIndex);
        } else {
            running = false;
            notifyReset();
        }
    }

    public void addTest(TestItem item) {
        tests.add(item);
    }

    public void setListener(RunnerListener listener) {
        this.listener = listener;
    }

    public void setReporter(DeviceInfoTest reporter) {
        this.reporter = reporter;
    }

    public synchronized void pause() {
        running = false;
        notifyPaused();
    }

    public synchronized void reset() {
        running = false;
        currentIndex = 0;
        resetCount++;
        notifyReset();
    }

    public synchronized boolean isRunning() {
        return running;
    }

    public void reportSummary() {
        if (reporter != null) {
            reporter.appendLog("Summary:\r\n");
            reporter.appendLog(buildSummary());
            // Submitted to the same single-thread executor, so the reporter runs after the current
            // task ends, including the one that called onCompleted.
            executor.submit(new RunnerExecuteTask(this));
        }
    }

    public interface RunnerListener {
        void onReset();

        void onStarted();

        void onPaused();

        void onCompleted();
    }

    private class TestTask implements Runnable {
        TestItem test;
        /**
         * Captured when the task is created; comparing it after execute tells whether reset ran in
         * between.
         */
        final int resets = resetCount;

        public TestTask(TestItem item) {
            test = item;
        }

        @Override
        public void run() {
            try {
                test.execute();
            } catch (Exception e) {
                e.printStackTrace();
                test.appendLog(e.getMessage());
                test.markError();
            }
            // Holding the runner lock orders advance against startTests, pause and reset, which
            // run on the UI thread.
            synchronized (TestRunner.this) {
                if (resets == resetCount) {
                    advance();
                }
            }
        }
    }
}
