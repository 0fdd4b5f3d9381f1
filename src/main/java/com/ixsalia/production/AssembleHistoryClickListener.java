/*
 * Opens the assembly history list for the current template key without finishing this screen, so
 * back returns to the form. No result is requested, unlike the picker listeners.
 */
package com.ixsalia.production;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.d.a.Analytics;

class AssembleHistoryClickListener
    implements android.view.View.OnClickListener
{
    final Assemble_Template activity;

    AssembleHistoryClickListener(Assemble_Template activity)
    {
        this.activity = activity;
    }

    public void onClick(View arg0)
    {
        Analytics.onEvent(activity, "ixsalia_android_assemble_click_history");
        Intent intent = new Intent();
        intent.setClass(activity, Assemble_list.class);
        Bundle b = new Bundle();
        b.putString("BusinessType", activity.templateKey);
        intent.putExtras(b);
        activity.startActivity(intent);
    }
}
