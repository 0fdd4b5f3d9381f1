package com.ixsalia.production;

import android.view.View;

import com.d.a.Analytics;

/**
 * Saves the item fields to the list as a new or replaced row.
 */
class AssembleSaveItemListener implements View.OnClickListener
{
    final Assemble_Template activity;

    AssembleSaveItemListener(Assemble_Template activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        Analytics.onEvent(activity, "ixsalia_android_assemble_click_item_save");
        activity.saveComponentItem();
    }
}
