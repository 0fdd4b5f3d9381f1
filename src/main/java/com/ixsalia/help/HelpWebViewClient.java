/*
 * Keeps followed links inside the help WebView and swaps the page for the helper's error panel
 * when a load fails.
 */
package com.ixsalia.help;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class HelpWebViewClient
        extends WebViewClient
{
    final helper activity;

    HelpWebViewClient(helper activity)
    {
        this.activity = activity;
    }

    /**
     * Every reported load error, whatever its code, calls showError, which hides the WebView.
     */
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
    {
        activity.showError();
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Loading the URL here and returning true keeps clicked links in this WebView.
        view.loadUrl(url);
        return true;
    }
}
