/*
 * When a dialog closes, reads the saved product position from SettingsStore and moves the paged
 * product view so that position is visible again. It shifts to the block of pages holding that
 * position only if it lies outside the current window, then selects it.
 */
package com.ixsalia.pos.industry;

import android.content.DialogInterface;

import com.ixsalia.util.SettingsStore;

/**
 * Handles dialog dismiss.
 *
 * <p>Reads the saved position and moves to the page holding it.
 */
class DialogDismissListener implements android.content.DialogInterface.OnDismissListener {

    final PosActivitySimpleUI simpleActivity;

    DialogDismissListener(PosActivitySimpleUI activity) {
        this.simpleActivity = activity;
    }

    @Override
    public void onDismiss(android.content.DialogInterface dialog) {
        SettingsStore settingsStore = new SettingsStore(simpleActivity);
        int p = settingsStore.getSavedPosition();
        settingsStore.close();
        int pageTypes = simpleActivity.pages.size();
        // Example with 4 pages and a saved position of 9: i is 1 (the slot within its block) and k
        // below is 2. The pages list must not be empty, or the modulo throws ArithmeticException.
        final int i = p % pageTypes;
        // The view only shifts when the position falls outside the window that starts at
        // currentPage; in the example it moves to the block that starts at 8.
        if (p < simpleActivity.currentPage || p >= simpleActivity.currentPage + pageTypes) {
            final int k = p / pageTypes;
            simpleActivity.showPageFrom(k * pageTypes);
        }
        // Positions past the end of productTypes may still shift the window, but they select no
        // page.
        if (p < simpleActivity.productTypes.size()) {
            simpleActivity.setCurrentPage(i);
            simpleActivity.updatePageIndicator();
        }
    }
}
