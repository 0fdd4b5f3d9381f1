/*
 * Passes a save click to the dismantle edit screen, opening its save dialog for the template
 * number being edited.
 */
package com.ixsalia.production;

import android.view.View;

class DismantleSaveClickListener implements View.OnClickListener
{
    final Dismantle_Template_Edit activity;

    DismantleSaveClickListener(Dismantle_Template_Edit activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        activity.showTemplateSaveDialog(activity.templateNo);
    }
}
