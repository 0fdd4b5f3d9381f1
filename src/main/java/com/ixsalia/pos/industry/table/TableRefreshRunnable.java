/*
 * Sends a clock tick, then reposts the activity's clockTask on clockHandler 30000 ms later,
 * keeping a 30-second refresh going.
 */
package com.ixsalia.pos.industry.table;

/**
 * 延迟刷新时钟<br>
 */
class TableRefreshRunnable implements Runnable {

    final PosMainActivity activity;

    TableRefreshRunnable( PosMainActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sendClockTick();
        activity.clockHandler.postDelayed(activity.clockTask, 30000L);
    }
}
