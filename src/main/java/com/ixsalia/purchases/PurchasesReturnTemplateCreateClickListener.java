/*
 * On click, asks the return-template creation screen to show its name-input prompt and passes that
 * screen's nameField as the target.
 */
package com.ixsalia.purchases;

import android.view.View;

class PurchasesReturnTemplateCreateClickListener implements View.OnClickListener {
    final PurchasesReturn_Template_Create returnTemplateCreate;

    PurchasesReturnTemplateCreateClickListener(PurchasesReturn_Template_Create returnTemplateCreate) {
        this.returnTemplateCreate = returnTemplateCreate;
    }

    public void onClick(View v) {
        returnTemplateCreate.showNameInput(returnTemplateCreate.nameField);
    }
}
