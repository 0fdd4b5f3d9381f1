/*
 * Forwards a click to the owning Dismantle_Template_Create screen and keeps no state of its own.
 */
package com.ixsalia.production;

import android.view.View;

class DismantleCreateClickListener implements View.OnClickListener {
    final Dismantle_Template_Create owner;

    DismantleCreateClickListener(Dismantle_Template_Create owner) {
        this.owner = owner;
    }

    /**
     * Submitting is delegated entirely to the owner's showTemplateNameDialog.
     */
    public void onClick(View v) {
        owner.showTemplateNameDialog();
    }
}
