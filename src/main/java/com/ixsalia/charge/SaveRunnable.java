/*
 * Worker task started by SaveClickListener that creates a NetworkConnector for the setting screen
 * and keeps it in syncTask; any exception thrown during construction is only printed.
 */
package com.ixsalia.charge;

import com.ixsalia.network.NetworkConnector;

class SaveRunnable implements Runnable {

    final SaveClickListener listener;


    SaveRunnable(SaveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            listener.setting.syncTask = new NetworkConnector(listener.setting, 1, -1L, System.currentTimeMillis());
        } catch(Exception e) {
            e.printStackTrace();
        }

    }
}
