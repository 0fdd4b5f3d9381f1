/*
 * Starts the upload test on click by calling the activity's startUploadTest.
 */
package com.ixsalia.initsetting;

import android.view.View;

class StartClickListener implements View.OnClickListener {
    final FactoryTest activity;

    StartClickListener(FactoryTest factoryTest) {
        this.activity = factoryTest;
    }

    @Override
    public void onClick(View arg0) {
        this.activity.startUploadTest();
    }
}
