/*
 * Creates a NetworkConnector for the host's activity with the current time and the named tables,
 * and stores it in owner.host.networkTask. Any exception is only printed.
 */
package com.ixsalia.pos;

import com.ixsalia.network.NetworkConnector;

class SyncUserRunnable
        implements Runnable {

    final ProgressConfirmListener owner;

    SyncUserRunnable(ProgressConfirmListener progressConfirmListener) {
        owner = progressConfirmListener;
    }

    @Override
    public void run() {
        try {
            owner.host.networkTask = new NetworkConnector(owner.host.activity, 14, -1L, System.currentTimeMillis(), "t_user,t_userchargedoc");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
