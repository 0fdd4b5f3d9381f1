/*
 * Connects TestRunner events to DetectActivity: start and pause relabel the stop button, and
 * completion asks the runner to run its summary reporter.
 */
package com.ixsalia.devicetest;

import com.ixsalia.autoprint.R;

class DetectRunnerCallback implements TestRunner.RunnerListener {
    final DetectActivity activity;

    DetectRunnerCallback(DetectActivity activity) {
        this.activity = activity;
    }

    @Override // com.ixsalia.devicetest.TestRunner.RunnerListener
    public void onStarted() {
        this.activity.detectViews.stopButton.setText(R.string.detect_stop);
    }

    @Override // com.ixsalia.devicetest.TestRunner.RunnerListener
    public void onPaused() {
        this.activity.detectViews.stopButton.setText("Reset");
    }

    @Override // com.ixsalia.devicetest.TestRunner.RunnerListener
    public void onReset() {
    }

    /**
     * Called on the runner's executor thread at the end of advance; reportSummary only queues the
     * reporter on that same executor, so it runs after the last test task returns.
     */
    @Override // com.ixsalia.devicetest.TestRunner.RunnerListener
    public void onCompleted() {
        this.activity.testRunner.reportSummary();
    }
}
