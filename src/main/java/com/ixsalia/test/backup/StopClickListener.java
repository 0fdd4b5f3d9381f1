/*
 * Stops the test when the stop button is clicked, by finishing it.
 */
package com.ixsalia.test.backup;

import android.view.View;

class StopClickListener implements View.OnClickListener {

    final testBackUp activity;

    StopClickListener(testBackUp activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishTest();
    }
}
