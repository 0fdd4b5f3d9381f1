/*
 * On click, asks the template-creation screen to show its save dialog; this listener reads and
 * changes no state itself.
 */
package com.ixsalia.purchases;

import android.view.View;

class PurchasesCreateTemplateCreateClickListener implements
        View.OnClickListener {
    final Purchases_Create_Template_Create createTemplateCreate;

    PurchasesCreateTemplateCreateClickListener(Purchases_Create_Template_Create createTemplateCreate) {
        this.createTemplateCreate = createTemplateCreate;
    }

    public void onClick(View v) {
        createTemplateCreate.showSaveDialog();
    }
}
