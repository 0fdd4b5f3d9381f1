/*
 * On an Assemble_Template screen, removes the selected entry from itemList, resets the selection
 * to -1, clears the component inputs and returns to the header page. With nothing selected, it
 * only clears the inputs.
 */
package com.ixsalia.production;

import android.view.View;

class ItemDeleteClickListener implements View.OnClickListener {
    final Assemble_Template owner;

    ItemDeleteClickListener(Assemble_Template owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (owner.selectedItemIndex >= 0) {
            owner.itemList.remove(owner.selectedItemIndex);
            owner.selectedItemIndex = -1;
            owner.clearComponent();
            owner.showHeaderPage();
        } else {
            owner.clearComponent();
        }
    }
}
