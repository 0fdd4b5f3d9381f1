/*
 * Removes the itemList entry at editIndex, resets editIndex to -1, clears the inputs and returns
 * to the order view; when nothing is selected it only clears the inputs.
 */
package com.ixsalia.production;

import android.view.View;

class AssembleCreateRemoveItemListener implements View.OnClickListener {
    final Assemble_create owner;

    AssembleCreateRemoveItemListener(Assemble_create owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // remove from list
        if (owner.editIndex >= 0) {
            owner.itemList.remove(owner.editIndex);
            owner.editIndex = -1;
            owner.clearComponentInput();
            owner.showOrderMode();
        } else
            owner.clearComponentInput();
    }
}
