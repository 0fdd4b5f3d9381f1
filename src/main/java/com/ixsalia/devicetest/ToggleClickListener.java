/*
 * Stop button handler: pauses a running runner, otherwise resets it to the first test;
 * DetectRunnerCallback relabels the button on start and pause.
 */
package com.ixsalia.devicetest;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final DetectActivity activity;

    ToggleClickListener(DetectActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (this.activity.testRunner.isRunning()) {
            this.activity.testRunner.pause();
        } else {
            this.activity.testRunner.reset();
        }
    }
}
