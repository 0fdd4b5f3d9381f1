/*
 * Save button of the template edit screen; it opens the owner's template save dialog for the
 * owner's current templateNo.
 */
package com.ixsalia.production;

import android.view.View;

class AssembleTemplateEditSaveListener implements View.OnClickListener {
    final Assemble_Template_edit owner;

    AssembleTemplateEditSaveListener(Assemble_Template_edit owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showTemplateSaveDialog(owner.templateNo);

    }
}
