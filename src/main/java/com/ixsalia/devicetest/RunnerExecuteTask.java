/*
 * Runs the runner's reporter on its executor and, like TestTask, turns an exception into a log
 * line and an error status.
 */
package com.ixsalia.devicetest;

class RunnerExecuteTask implements Runnable {
    final TestRunner runner;

    RunnerExecuteTask(TestRunner runner) {
        this.runner = runner;
    }

    @Override
    public void run() {
        try {
            this.runner.reporter.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
            this.runner.reporter.appendLog(ex.getMessage());
            this.runner.reporter.markError();
        }
    }
}
