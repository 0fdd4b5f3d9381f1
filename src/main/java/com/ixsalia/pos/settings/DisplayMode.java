/*
 * Display mode screen. It shows the current theme name read from SkinSetting and binds a clickable
 * row to themeSwitchListener. The shared title bar's save button is hidden here.
 */
package com.ixsalia.pos.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SkinSetting;

public class DisplayMode extends Activity {


    private TextView themeNameText;

    private LinearLayout themeSwitchLayout;

    View.OnClickListener backListener = new FinishClickListener(this);
    View.OnClickListener helpListener = new SaveClickListener(this);
    View.OnClickListener themeSwitchListener = new OpenPosClickListener(this);

    /**
     * Has no body, so calling it changes nothing.
     */
    final void save() {
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.pos_display_mode);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        final Button backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
        backButton.setOnClickListener(backListener);
        Button helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
        helpButton.setOnClickListener(helpListener);

        helpButton.setText("保存");
        // The button is relabelled and then hidden, so only the back button is usable on this
        // screen.
        helpButton.setVisibility(View.GONE);
        backButton.setFocusableInTouchMode(true);


        themeNameText = (TextView) findViewById(R.id.tvThemeName);
        themeSwitchLayout = (LinearLayout) findViewById(R.id.llSwitchTheme);
        themeSwitchLayout.setOnClickListener(themeSwitchListener);

        // themeNameText is private and is set only here, so the label reflects the theme as it was
        // when the activity was created.
        SkinSetting skinSetting = new SkinSetting(this);
        themeNameText.setText(skinSetting.getThemeName());
    }
}
