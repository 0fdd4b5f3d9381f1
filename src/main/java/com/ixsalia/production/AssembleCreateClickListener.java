/*
 * Routes a click on the create button of the template creation screen to its dialog that asks for
 * a template name.
 */
package com.ixsalia.production;

import android.view.View;

class AssembleCreateClickListener
    implements android.view.View.OnClickListener
{

    AssembleCreateClickListener(Assemble_Template_Create activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        activity.showTemplateNameDialog();
    }

    final Assemble_Template_Create activity;
}
