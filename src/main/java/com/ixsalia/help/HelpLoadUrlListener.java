package com.ixsalia.help;

import android.view.View;

/**
 * Go button: loads whatever text is in the URL field.
 */
class HelpLoadUrlListener
        implements View.OnClickListener
{
    final helper activity;

    HelpLoadUrlListener(helper activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.openUrl(activity.urlInput.getText().toString());
    }
}
