package com.ixsalia.auth;

import com.ixsalia.network.NetworkConnector;

class EmployeeUploadTask implements Runnable {
    final EmployeeUploadClickListener owner;

    EmployeeUploadTask(EmployeeUploadClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // Same connector arguments as the save task; a failure is printed and logNewOrder is
            // left as it was.
            owner.owner.logNewOrder = new NetworkConnector(owner.owner, 12, -1L, System.currentTimeMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
