/*
 * Deletes the row being edited on the assemble create screen and goes back to the order view; with
 * no row selected it only clears the input fields.
 */
package com.ixsalia.production;

import android.view.View;

class AssembleCreateDeleteRowListener implements View.OnClickListener {
    final Assemble_create owner;

    AssembleCreateDeleteRowListener(Assemble_create owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {

        if (owner.editIndex >= 0) {
            owner.itemList.remove(owner.editIndex);
            owner.editIndex = -1;
            owner.clearComponentInput();
            owner.showOrderMode();
        } else
            owner.clearComponentInput();
    }
}
