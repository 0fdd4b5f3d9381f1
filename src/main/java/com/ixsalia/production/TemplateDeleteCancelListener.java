/*
 * Negative button of the template delete dialog; onClick is empty, so the dialog only closes and
 * the template stays.
 */
package com.ixsalia.production;

import android.content.DialogInterface;

class TemplateDeleteCancelListener implements DialogInterface.OnClickListener {
    final AssembleTemplateDeleteListener owner;

    TemplateDeleteCancelListener(AssembleTemplateDeleteListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
