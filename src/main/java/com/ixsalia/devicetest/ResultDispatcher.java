/*
 * Listener that TestRowView.bindTest sets on each test; it receives results on the test's thread
 * and posts a ResultUiTask through Worker.runOnMainThread to render them.
 */
package com.ixsalia.devicetest;

import com.ixsalia.print.util.Worker;

class ResultDispatcher implements TestItem.ResultListener {
    final TestRowView row;

    ResultDispatcher(TestRowView row) {
        this.row = row;
    }

    @Override // com.ixsalia.devicetest.TestItem.ResultListener
    public void onResult(TestResult result) {
        Worker.runOnMainThread(new ResultUiTask(this, result));
    }
}
