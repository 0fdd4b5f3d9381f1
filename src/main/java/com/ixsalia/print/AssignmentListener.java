/*
 * Keeps assigned printers in step with store connection changes: the changed printer is found by
 * key, its active flag is set, and the manager re-reports all assignments to its callback.
 */
package com.ixsalia.print;

import com.ixsalia.print.model.PrintModelStore;
import com.ixsalia.print.model.PrinterModel;

class AssignmentListener implements PrintModelStore.ConnectionListener {
    final PrinterManager manager;

    AssignmentListener(PrinterManager panel) {
        this.manager = panel;
    }

    @Override
    public void onConnectionChanged(String key, boolean connected) {
        PrinterModel printer = this.manager.findAssignedPrinter(key);
        printer.setActive(connected);
        this.manager.refreshAssignments();
    }
}
