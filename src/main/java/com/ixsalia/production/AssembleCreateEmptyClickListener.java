/*
 * Click listener whose onClick does nothing, so a view given it reacts to a click with no effect.
 */
package com.ixsalia.production;

import android.view.View;

class AssembleCreateEmptyClickListener implements View.OnClickListener {
    final Assemble_create owner;

    AssembleCreateEmptyClickListener(Assemble_create owner) {
        this.owner = owner;
    }

    // empty listener
    @Override
    public void onClick(View v) {
    }
}
