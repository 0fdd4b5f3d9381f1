/*
 * Handles the error panel's button in one of two modes, chosen by the label helper.showError last
 * gave it: open the WifiList screen, or retry the address typed in the URL field.
 */
package com.ixsalia.help;

import android.content.Intent;
import android.view.View;

import com.ixsalia.autoprint.R;
import com.ixsalia.wifi.WifiList;

class HelpConnectListener
        implements View.OnClickListener
{
    final helper activity;

    HelpConnectListener(helper activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        // The branch depends on comparing the button text with the help_conn_network string, so
        // changing that resource or the label logic in showError changes which branch runs.
        if (activity.connectButton.getText().toString().equals(activity.getString(R.string.help_conn_network)))
        {
            Intent intent = new Intent(activity, WifiList.class);
            activity.startActivity(intent);
            return;
        }
        // Any other label, such as help_conn_page, reloads the address field's text through
        // openUrl.
        activity.openUrl(activity.urlInput.getText().toString());
    }
}
