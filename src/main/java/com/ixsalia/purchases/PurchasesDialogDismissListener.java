/*
 * Dismisses the dialog it was built with when its view is clicked, and leaves the
 * template-creation screen open.
 */
package com.ixsalia.purchases;

import android.app.Dialog;
import android.view.View;

class PurchasesDialogDismissListener implements View.OnClickListener {
    final Purchases_Create_Template_Create createTemplateCreate;
    /**
     * The dialog is fixed at construction, so each listener serves exactly one dialog.
     */
    private final Dialog dialog;

    PurchasesDialogDismissListener(Purchases_Create_Template_Create createTemplateCreate, Dialog dialog) {
        this.createTemplateCreate = createTemplateCreate;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
