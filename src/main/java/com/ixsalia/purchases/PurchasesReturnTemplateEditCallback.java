/*
 * Forwards the name typed into the prompt, unchanged, to applyNameInput of the return-template
 * edit screen.
 */
package com.ixsalia.purchases;

import com.ixsalia.ui.NameInputCallback;

class PurchasesReturnTemplateEditCallback implements NameInputCallback {
    final PurchasesReturn_Template_Edit returnTemplateEdit;

    PurchasesReturnTemplateEditCallback(PurchasesReturn_Template_Edit returnTemplateEdit) {
        this.returnTemplateEdit = returnTemplateEdit;
    }

    @Override
    public void onNameInput(String name) {
        returnTemplateEdit.applyNameInput(name);
    }
}
