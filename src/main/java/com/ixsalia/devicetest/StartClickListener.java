/*
 * Start button handler: rebuilds the runner and tests through setupTests, then starts the fresh
 * runner from its first test.
 */
package com.ixsalia.devicetest;

import android.view.View;

class StartClickListener implements View.OnClickListener {
    final DetectActivity activity;

    StartClickListener(DetectActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.setupTests();
        this.activity.testRunner.startTests();
    }
}
