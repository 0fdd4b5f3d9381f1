/*
 * On click, asks the template-edit screen to show its name-input prompt and passes that screen's
 * nameField as the target.
 */
package com.ixsalia.purchases;

import android.view.View;

class PurchasesCreateTemplateEditClickListener implements
        View.OnClickListener {
    final Purchases_Create_Template_Edit createTemplateEdit;

    PurchasesCreateTemplateEditClickListener(Purchases_Create_Template_Edit createTemplateEdit) {
        this.createTemplateEdit = createTemplateEdit;
    }

    public void onClick(View v) {
        createTemplateEdit.showNameInput(createTemplateEdit.nameField);
    }
}
