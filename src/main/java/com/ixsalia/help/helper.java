/*
 * Activity that shows a help web page under a custom title bar, with an address field, a progress
 * bar and an error panel. onCreate binds the views, configures the WebView, loads the home page
 * and then wires the buttons. The Help* classes read this activity's package-private view fields
 * directly, so bindViews must run before any of them fires. openUrl and showError switch between
 * the WebView and the error panel, and the label showError puts on the error button decides what
 * HelpConnectListener does.
 */
package com.ixsalia.help;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.printer.PosConfig;
import com.ixsalia.util.NetUtil;

public class helper extends Activity
{
    WebView webView;
    EditText urlInput;
    Button goButton;
    Button backButton;
    Button helpButton;
    Button connectButton;
    TextView titleText;
    TextView resultText;
    LinearLayout errorLayout;
    ProgressBar progressBar;
    /**
     * Filled in by initWebView and loaded right away; it is not read anywhere else.
     */
    private String homeUrl = "";
    /**
     * Both listeners are created along with the activity and hold a reference to it;
     * connectListener is attached to the error button each time showError runs.
     */
    View.OnClickListener backListener = new HelpCloseListener(this);
    View.OnClickListener connectListener = new HelpConnectListener(this);

    private void bindViews()
    {
        resultText = ((TextView)findViewById(R.id.tvResult));
        errorLayout = ((LinearLayout)findViewById(R.id.show_error));
        titleText = ((TextView)findViewById(R.id.ui_titlebar_txt));
        connectButton = ((Button)findViewById(R.id.btnHandler));
        backButton = ((Button)findViewById(R.id.ui_titlebar_back_btn));
        helpButton = ((Button)findViewById(R.id.ui_titlebar_help_btn));
        // The title bar layout's help button is hidden on this screen.
        helpButton.setVisibility(View.GONE);
        urlInput = ((EditText)findViewById(R.id.EtUrl));
        goButton = ((Button)findViewById(R.id.BtnGo));
        webView = ((WebView)findViewById(R.id.wv));
        progressBar = ((ProgressBar)findViewById(R.id.progress_bar));
    }

    /**
     * Shows the WebView and hides the error panel before loading, so a retry from the error screen
     * restores the page view even before the load finishes.
     */
    final void openUrl(String url)
    {
        webView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        if (!url.equals(null))
        {
            if (!url.startsWith("http://"))
                url = "http://" + url;
            urlInput.setText(url);
            webView.loadUrl(url);
        }
    }

    private void initWebView()
    {
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setBuiltInZoomControls(true);
        // The chrome client drives the progress bar and the title, and the view client sends load
        // errors to showError. Both must be installed before openUrl starts the first load.
        HelpChromeClient chromeClient = new HelpChromeClient(this);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(new HelpWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        if (getResources().getConfiguration().locale.getCountry().equals("CN"))
            homeUrl = "http://" + PosConfig.DEFAULT_ADDRESS + "/help/";
        else
            homeUrl = "http://" + PosConfig.DEFAULT_ADDRESS + "/help/";
        openUrl(homeUrl);
    }

    /**
     * Replaces the WebView with the error panel and picks the message and button label by network
     * state.
     */
    final void showError()
    {
        webView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        // With no network, the label is help_conn_network, which makes HelpConnectListener open
        // WifiList. Otherwise the label is help_conn_page, which makes it retry the typed address.
        if (!NetUtil.isNetworkAvailable(this))
        {
            resultText.setText(getString(R.string.help_no_network));
            connectButton.setText(getString(R.string.help_conn_network));
        }
        else
        {
            resultText.setText(getString(R.string.help_no_page));
            connectButton.setText(getString(R.string.help_conn_page));
        }
        // setOnClickListener replaces any earlier listener, so repeated errors never stack
        // handlers.
        connectButton.setOnClickListener(connectListener);
    }

    private void bindListeners()
    {
        goButton.setOnClickListener(new HelpLoadUrlListener(this));
        backButton.setOnClickListener(backListener);
    }

    private void showMainTitle()
    {
        titleText.setText(getString(R.string.main_menu_category_helper));
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView. setFeatureInt with the
        // same feature id, called after setContentView, installs the ui_titlebar layout whose
        // views bindViews then looks up.
        requestWindowFeature(7);
        setContentView(R.layout.webview_10800);
        getWindow().setFeatureInt(7, R.layout.ui_titlebar);
        // bindViews must come before initWebView, because openUrl there touches webView,
        // errorLayout and urlInput.
        bindViews();
        initWebView();
        bindListeners();
        // The category label is temporary: once the page reports its title, HelpChromeClient
        // replaces it.
        showMainTitle();
    }

    /**
     * The back key always closes the activity rather than stepping back through WebView history.
     * Other keys return false without reaching super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            handled = true;
        }
        return handled;
    }
}
