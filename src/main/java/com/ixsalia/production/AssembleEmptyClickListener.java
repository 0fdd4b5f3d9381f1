/*
 * Click handler with an empty body; attaching it gives a view a listener that performs no action.
 */
package com.ixsalia.production;

import android.view.View;

class AssembleEmptyClickListener implements View.OnClickListener
{
    final Assemble_Template activity;

    AssembleEmptyClickListener(Assemble_Template activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
    }
}
