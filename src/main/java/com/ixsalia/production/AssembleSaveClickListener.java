package com.ixsalia.production;

import android.view.View;

import com.d.a.Analytics;

/**
 * Shows the dialog that saves the current items as a template.
 */
class AssembleSaveClickListener implements View.OnClickListener
{
    final Assemble_Template activity;

    AssembleSaveClickListener(Assemble_Template activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        Analytics.onEvent(activity, "ixsalia_android_assemble_click_save");
        activity.saveTemplate();
    }
}
