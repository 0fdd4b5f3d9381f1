package com.ixsalia.production;

import android.view.View;

import com.d.a.a_2;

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
        a_2.a(activity, "ixsalia_android_assemble_click_item_save");
        activity.saveComponentItem();
    }
}
