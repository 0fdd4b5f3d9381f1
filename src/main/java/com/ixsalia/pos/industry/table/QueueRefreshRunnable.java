/*
 * Updates the queue screen's clock, then posts activity.refreshTask on refreshHandler to run again
 * after 30000 ms, which keeps the refresh repeating.
 */
package com.ixsalia.pos.industry.table;

class QueueRefreshRunnable implements Runnable {
    final QueueNumberActivity activity;

    QueueRefreshRunnable(QueueNumberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshClock();
        activity.refreshHandler.postDelayed(activity.refreshTask, 30000);
    }
}
