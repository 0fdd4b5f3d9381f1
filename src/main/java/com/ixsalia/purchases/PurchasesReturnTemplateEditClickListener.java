/*
 * On click, asks the return-template edit screen to show its name-input prompt for its nameField.
 */
package com.ixsalia.purchases;

import android.view.View;

class PurchasesReturnTemplateEditClickListener implements View.OnClickListener {
    final PurchasesReturn_Template_Edit returnTemplateEdit;

    PurchasesReturnTemplateEditClickListener(PurchasesReturn_Template_Edit returnTemplateEdit) {
        this.returnTemplateEdit = returnTemplateEdit;
    }

    public void onClick(View v) {
        returnTemplateEdit.showNameInput(returnTemplateEdit.nameField);
    }
}
