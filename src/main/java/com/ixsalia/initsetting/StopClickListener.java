/*
 * Ends the running test at once on click through the activity's finishTest.
 */
package com.ixsalia.initsetting;

import android.view.View;

class StopClickListener implements View.OnClickListener {
    final FactoryTest activity;

    StopClickListener(FactoryTest factoryTest) {
        this.activity = factoryTest;
    }

    @Override
    public void onClick(View arg0) {
        this.activity.finishTest();
    }
}
