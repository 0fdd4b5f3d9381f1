/*
 * Logs the date-button click and asks the activity to show its managed dialog with id 1, through
 * the showDialog mechanism.
 */
package com.ixsalia.production;

import android.view.View;

import com.d.a.Analytics;

class AssembleDateClickListener implements View.OnClickListener
{
    final Assemble_Template activity;

    AssembleDateClickListener(Assemble_Template activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        Analytics.onEvent(activity, "ixsalia_android_assemble_click_date");
        activity.showDialog(1);
    }
}
