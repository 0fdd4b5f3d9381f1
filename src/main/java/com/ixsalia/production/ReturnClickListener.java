/*
 * Routes the return button to the owner's saveNewOrder, so leaving the screen goes through that
 * path.
 */
package com.ixsalia.production;

import android.view.View;

class ReturnClickListener implements View.OnClickListener {
    final Assemble_create owner;

    ReturnClickListener(Assemble_create owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.saveNewOrder();
    }
}
