/*
 * Click handler that forwards a tap on the title bar's back button to the owning DetectActivity's
 * onBackPressed.
 */
package com.ixsalia.devicetest;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final DetectActivity activity;

    BackClickListener(DetectActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
