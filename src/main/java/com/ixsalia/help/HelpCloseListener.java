/*
 * Click handler that finishes the helper activity it was built with; helper attaches it to the
 * title bar's back button.
 */
package com.ixsalia.help;

import android.view.View;

class HelpCloseListener
        implements View.OnClickListener
{
    final helper activity;

    HelpCloseListener(helper activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
