/*
 * Handles a click by clearing the test output, setting receiptCopies to 19, and running
 * UploadDownloadRunnable on a new thread so that the network work stays off the UI thread.
 */
package com.ixsalia.initsetting;

import android.view.View;

class UploadClickListener implements View.OnClickListener {
    final FactoryTest factoryTest;

    UploadClickListener(FactoryTest factoryTest) {
        super();
        this.factoryTest = factoryTest;
    }

    @Override
    public void onClick(View v){
        factoryTest.setResultVisible(true);
        factoryTest.receiptCopies = 19;
        factoryTest.testResultView.setText("");
        factoryTest.receiptText.clear();
        (new Thread(new UploadDownloadRunnable(this))).start();
    }
}
