/*
 * Passes any click on its view to saveOrderAndTemplate on the assembly screen, with no logic of
 * its own.
 */
package com.ixsalia.production;

import android.view.View;

class AssembleActionClickListener implements View.OnClickListener
{

    AssembleActionClickListener(Assemble_Template activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
    	activity.saveOrderAndTemplate();
    }

    final Assemble_Template activity;
}
