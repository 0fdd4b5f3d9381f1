/*
 * Customer display settings: serial port, baud rate and an enable check box. onCreate fills the
 * two text fields and the check box from SettingsStore and attaches text watchers and a check
 * listener; the picker listeners sit on the surrounding layouts. saveSettings writes the trimmed
 * field texts and the check state back to the store, then shows a saved toast.
 */
package com.ixsalia.pos.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

public class CustomerDisplaySetting extends Activity {

    TextView serialPortText;

    TextView serialPortRateText;

    private CheckBox displayCheckBox;

    View.OnClickListener serialPortListener = new DisplayPortPickerClickListener(this);

    View.OnClickListener serialPortRateListener = new DisplayRatePickerClickListener(this);

    View.OnClickListener resetListener = new DisplayResetClickListener(this);

    View.OnClickListener testPrintListener = new DisplayTestPrintClickListener(this);

    View.OnClickListener backListener = new DisplayCloseClickListener(this);

    View.OnClickListener helpListener = new DisplaySaveClickListener(this);


    /**
     * Returns true for a null view or text that is empty after trimming, so whitespace-only text
     * such as "  " counts as blank.
     */
    final boolean isBlank(TextView view){
        String value=null;
        if (view!=null){
            value=view.getText().toString().trim();
        }
        if (value==null||"".equals(value)){
            return true;
        }
        return false;
    }

    public void saveSettings() {
        // Both values are trimmed and stored as text, so " 9600 " is saved as "9600".
        String serialPort = serialPortText.getText().toString().trim();
        String serialPortRate = serialPortRateText.getText().toString().trim();
        SettingsStore settingsStore = new SettingsStore(this);
        settingsStore.setCustomerDisplaySerialPort(serialPort);
        settingsStore.setCustomerDisplayBaudRate(serialPortRate);
        settingsStore.setCustomerDisplayEnabled(displayCheckBox.isChecked());
        settingsStore.close();
        // The toast appears only after every value is written and the store is closed.
        Toast.makeText(this, getString(R.string.successfully_saved), Toast.LENGTH_SHORT).show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.pos_initsetting_customerdisplay);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar);
        final Button backButton = (Button) findViewById(R.id.ui_titlebar_back_btn);
        backButton.setOnClickListener(backListener);
        Button helpButton = (Button) findViewById(R.id.ui_titlebar_help_btn);
        helpButton.setOnClickListener(helpListener);

        helpButton.setText("保存");
        backButton.setFocusableInTouchMode(true);


        serialPortText = (TextView) findViewById(R.id.etPosCustomerDisplaySerialPort);
        serialPortRateText = (TextView) findViewById(R.id.etPosCustomerDisplaySerialPorterRate);
        displayCheckBox = (CheckBox) findViewById(R.id.cbCustomerDisplay);
        LinearLayout serialPortLayout = (LinearLayout) findViewById(R.id.llPosSerialPort);
        serialPortLayout.setOnClickListener(serialPortListener);
        LinearLayout serialPortRateLayout = (LinearLayout) findViewById(R.id.llPosSerialPortRate);
        serialPortRateLayout.setOnClickListener(serialPortRateListener);

        SettingsStore settingsStore = new SettingsStore(this);
        serialPortText.setText(settingsStore.getCustomerDisplaySerialPort());
        // The watcher is added after setText, so the initial load doesn't trigger it. One watcher
        // class serves both fields, told apart by its last argument: false for the port and true
        // for the rate.
        serialPortText.addTextChangedListener(new DisplayPortTextWatcher(this, settingsStore, false));

        serialPortRateText.setText(settingsStore.getCustomerDisplayBaudRate());
        serialPortRateText.addTextChangedListener(new DisplayPortTextWatcher(this, settingsStore, true));

        displayCheckBox.setChecked(settingsStore.isCustomerDisplayEnabled());
        // As with the fields, the listener is attached only after the stored state is applied.
        displayCheckBox.setOnCheckedChangeListener(new DisplayOptionCheckListener(this,settingsStore));
        settingsStore.close();
    }

}
