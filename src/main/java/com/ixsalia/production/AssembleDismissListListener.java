/*
 * Closes the dialog and opens the assembly list filtered by the current template key, passed under
 * the BusinessType extra. It then finishes the current screen, so pressing back from the list does
 * not return to the form.
 */
package com.ixsalia.production;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class AssembleDismissListListener
    implements android.view.View.OnClickListener
{

    AssembleDismissListListener(Assemble_Template activity, Dialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v)
    {
        dialog.dismiss();
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putString("BusinessType", activity.templateKey);
        intent.putExtras(b);
        intent.setClass(activity, Assemble_list.class);
        activity.startActivity(intent);
        activity.finish();
    }

    private final Dialog dialog;
    final Assemble_Template activity;
}
