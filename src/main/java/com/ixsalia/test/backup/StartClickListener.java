/*
 * Starts a new test run when the start button is clicked.
 */
package com.ixsalia.test.backup;

import android.view.View;

class StartClickListener implements View.OnClickListener {

    final testBackUp activity;

    StartClickListener(testBackUp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startTest();
    }
}
