/*
 * Runnable that renders one result snapshot into the dispatcher's row when Worker.runOnMainThread
 * runs it.
 */
package com.ixsalia.devicetest;

class ResultUiTask implements Runnable {
    final ResultDispatcher owner;
    private final TestResult result;

    ResultUiTask(ResultDispatcher resultDispatcher, TestResult result) {
        this.owner = resultDispatcher;
        this.result = result;
    }

    @Override
    public void run() {
        this.owner.row.render(this.result);
    }
}
