/*
 * Makes both the main and the numeric keypad Enter keys click the table search button, so a typed
 * or scanned table number starts a search.
 */
package com.ixsalia.pos.industry.table;

import android.view.KeyEvent;
import android.view.View;

class TableEnterKeyListener implements View.OnKeyListener {
    final DiningTableFrament diningTableFrament;

    TableEnterKeyListener(DiningTableFrament diningTableFrament) {
        this.diningTableFrament = diningTableFrament;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean result = true;
        // Only key-down counts, so each press triggers one search.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            diningTableFrament.searchButton.performClick();
        } else if (keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            diningTableFrament.searchButton.performClick();
        } else {
            // Every other key or action returns false, so normal typing in the field still works.
            result = false;
        }
        return result;
    }
}
