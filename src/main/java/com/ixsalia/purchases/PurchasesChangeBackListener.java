/*
 * Handles the back button of the change screen, which shows one of three nested layouts: header,
 * item list and single item. Each press moves one level up, and pressing back on the outermost
 * level closes the screen.
 */
package com.ixsalia.purchases;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class PurchasesChangeBackListener implements View.OnClickListener {
    final Purchases_change purchasesChange;

    PurchasesChangeBackListener(Purchases_change purchasesChange) {
        this.purchasesChange = purchasesChange;
    }

    public void onClick(View v) {
        // steps back one page; a page opened straight from a product line closes the screen
        if (purchasesChange.itemLayout.isShown()) {
            SharedPreferences settings = purchasesChange.getSharedPreferences("settings", Context.MODE_PRIVATE);
            String lastpageSource = settings.getString("LastpageSource", "");
            // Any stored value other than empty or "1" makes the press do nothing.
            if (lastpageSource.equals("")) {
                purchasesChange.showItemListLayout();
            } else if (lastpageSource.equals("1")) {
                SharedPreferences.Editor editor = settings.edit();
                // Removing the marker before finishing means that, unless a new marker is stored,
                // the next item page steps back to the item list instead of closing.
                editor.remove("LastpageSource");
                editor.commit();
                purchasesChange.finish();
            }
        } else if (purchasesChange.itemListLayout.isShown()) {
            purchasesChange.showHeaderLayout();
        } else if (purchasesChange.headerLayout.isShown()) {
            purchasesChange.finish();
        }
    }
}
