/*
 * Opens the list of all templates for the current template key, passed as BusinessType. It waits
 * under request code 5, so the chosen template comes back to the assembly screen's result handler.
 */
package com.ixsalia.production;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsalia.template.AllTemplateList;

class AssembleTemplateListClickListener
    implements android.view.View.OnClickListener
{
    final Assemble_Template activity;

    AssembleTemplateListClickListener(Assemble_Template activity)
    {
        this.activity = activity;
    }

    public void onClick(View arg0)
    {
        Intent intent = new Intent(activity, AllTemplateList.class);
        Bundle params = new Bundle();
        params.putString("BusinessType", activity.templateKey);
        intent.putExtras(params);
        activity.startActivityForResult(intent, 5);
    }
}
