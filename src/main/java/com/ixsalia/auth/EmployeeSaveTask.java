package com.ixsalia.auth;

import com.ixsalia.network.NetworkConnector;

/**
 * Background job started by the save listener; stores the connector on the activity.
 */
class EmployeeSaveTask implements Runnable {
    final EmployeeSaveClickListener owner;

    EmployeeSaveTask(EmployeeSaveClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // Any exception from building the connector is only printed, so logNewOrder keeps its
            // previous value.
            owner.owner.logNewOrder = new NetworkConnector(owner.owner, 12, -1L, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
