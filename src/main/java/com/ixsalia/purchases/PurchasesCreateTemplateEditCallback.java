/*
 * Passes a name typed into the name-input prompt to the template-edit screen's applyNameInput,
 * with nothing else done to it.
 */
package com.ixsalia.purchases;

import com.ixsalia.ui.NameInputCallback;

class PurchasesCreateTemplateEditCallback implements NameInputCallback {
    final Purchases_Create_Template_Edit createTemplateEdit;

    PurchasesCreateTemplateEditCallback(Purchases_Create_Template_Edit createTemplateEdit) {
        this.createTemplateEdit = createTemplateEdit;
    }

    @Override
    public void onNameInput(String name) {
        createTemplateEdit.applyNameInput(name);
    }
}
