/*
 * Forwards the name typed into the prompt, unchanged, to applyNameInput of the return-template
 * creation screen.
 */
package com.ixsalia.purchases;

import com.ixsalia.ui.NameInputCallback;

class PurchasesReturnTemplateCreateCallback implements NameInputCallback {
    final PurchasesReturn_Template_Create returnTemplateCreate;

    PurchasesReturnTemplateCreateCallback(PurchasesReturn_Template_Create returnTemplateCreate) {
        this.returnTemplateCreate = returnTemplateCreate;
    }

    @Override
    public void onNameInput(String name) {
        returnTemplateCreate.applyNameInput(name);
    }
}
