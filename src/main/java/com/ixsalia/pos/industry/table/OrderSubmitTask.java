/*
 * Background job started after a successful save. It decides whether the kitchen should get a
 * ticket, prints either the full order or only the changes, and then clears the fragment's order
 * on the main thread. The flag passed in is the take-out flag computed by OrderSubmitListener.
 */
package com.ixsalia.pos.industry.table;

import android.os.AsyncTask;

import com.ixsalia.pos.data.KitchenPrinter;

class OrderSubmitTask extends AsyncTask {
    final OrderSubmitListener submitter;
    private final boolean printAfterSave;

    OrderSubmitTask(OrderSubmitListener submitter, boolean printAfterSave) {
        this.submitter = submitter;
        this.printAfterSave = printAfterSave;
    }

    protected Void syncOrder(Void... params) {
        // Example: a new dine-in order that is not a pickup passes all three tests and is printed
        // in full. A take-out whose submitStatus is "0" fails the second test and prints nothing.
        if ((!this.submitter.fragment.pickupOrder || this.submitter.fragment.orderLoaded)
                && (!this.printAfterSave || !"0".equals(this.submitter.fragment.submitStatus))
                && (this.printAfterSave || !this.submitter.fragment.pickupOrder || (!"0".equals(this.submitter.fragment.submitStatus) && !"1".equals(this.submitter.fragment.submitStatus)))) {
            // A loaded order is collected for its changes first. A new order sends all of its
            // lines to the kitchen.
            if (this.submitter.fragment.orderLoaded) {
                this.submitter.fragment.collectChangedItems();
                // A change ticket prints only when at least one item was added or returned.
                if ((this.submitter.fragment.addedItems != null && this.submitter.fragment.addedItems.size() != 0)
                        || (this.submitter.fragment.returnedItems != null && this.submitter.fragment.returnedItems.size() != 0)) {
                    new KitchenPrinter(this.submitter.fragment.getActivity()).printOrderChanges(this.submitter.fragment.addedItems, this.submitter.fragment.returnedItems, this.submitter.fragment.tablenumber, this.printAfterSave);
                }
            } else {
                new KitchenPrinter(this.submitter.fragment.getActivity()).printKitchenItems(this.submitter.fragment.orderItems, this.submitter.fragment.tablenumber);
            }
        }
        return null;
    }

    protected void finishSync(Void result) {
        super.onPostExecute(result);
        // The order is cleared whether or not anything was printed.
        this.submitter.fragment.clearOrder(false);
    }

    /**
     * Bridges the raw AsyncTask signature to the typed helper above.
     */
    @Override
    protected Object doInBackground(Object... params) {
        return syncOrder((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        finishSync((Void) result);
    }
}
