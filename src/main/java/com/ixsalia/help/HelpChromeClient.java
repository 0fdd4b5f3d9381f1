/*
 * Mirrors the help WebView's load progress and page title onto the owning helper activity's
 * progress bar and title text. The helper binds those views before it installs this client, so
 * they exist whenever these callbacks fire.
 */
package com.ixsalia.help;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class HelpChromeClient
        extends WebChromeClient
{
    final helper activity;

    HelpChromeClient(helper activity)
    {
        this.activity = activity;
    }

    public void onProgressChanged(WebView view, int progress)
    {
        // At 100 the bar is hidden. Any lower value shows it again if it was hidden and moves it
        // to that value, so a new load after a finished one brings the bar back.
        if (progress == 100)
        {
            activity.progressBar.setVisibility(View.GONE);
        }
        else
        {
            if (activity.progressBar.getVisibility() == View.GONE)
                activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(progress);
        }
        super.onProgressChanged(view, progress);
    }

    public void onReceivedTitle(WebView view, String title)
    {
        super.onReceivedTitle(view, title);
        // Each received title overwrites the title bar text, including the category label that
        // showMainTitle sets in onCreate.
        activity.titleText.setText(title);
    }
}
