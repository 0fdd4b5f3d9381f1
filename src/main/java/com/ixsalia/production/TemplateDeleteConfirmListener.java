/*
 * Positive button of the template delete dialog: it deletes the template numbered
 * owner.owner.templateNo from LocalDatabase, closes the database and finishes the edit screen.
 */
package com.ixsalia.production;

import android.content.DialogInterface;

import com.ixsalia.milestone.LocalDatabase;

class TemplateDeleteConfirmListener implements DialogInterface.OnClickListener {
    final AssembleTemplateDeleteListener owner;

    TemplateDeleteConfirmListener(AssembleTemplateDeleteListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LocalDatabase templateDB = new LocalDatabase(owner.owner);
        templateDB.deleteTemplate(owner.owner.templateNo);
        templateDB.close();
        owner.owner.finish();
    }
}
