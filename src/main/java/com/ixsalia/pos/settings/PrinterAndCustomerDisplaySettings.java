/*
 * Menu screen for printer and customer display settings. The title bar carries back and save
 * buttons, and four row layouts open the small-ticket printer, kitchen printer, tag printer and
 * customer display settings. The activity only wires views; what each click does is decided by its
 * listener class, each built with this activity.
 */
package com.ixsalia.pos.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixsalia.autoprint.R;

public class PrinterAndCustomerDisplaySettings extends Activity {
    private LinearLayout smallTicketLayout;
    private LinearLayout kitchenPrinterLayout;
    private LinearLayout tagPrinterLayout;
    private LinearLayout customerDisplayLayout;
    /**
     * The listeners are created with the activity instance before onCreate runs, and are attached
     * once the views exist.
     */
    View.OnClickListener backClickListener = new PrinterSettingsCloseListener(this);
    View.OnClickListener saveClickListener = new PrinterSettingsSaveListener(this);
    View.OnClickListener smallTicketClickListener = new OpenSmallTicketSettingListener(this);
    View.OnClickListener kitchenPrinterClickListener = new OpenKitchenSettingListener(this);
    View.OnClickListener tagPrinterClickListener = new OpenTagPrintSettingListener(this);
    View.OnClickListener customerDisplayClickListener  =new OpenCustomerDisplaySettingListener(this);
    final void noOp(){

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置加载页面使用的布局文件
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // Android requires the custom title feature to be requested before setContentView, and the
        // title layout is set after it.
        setContentView(R.layout.pos_printer_customer_display_settings);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.ui_titlebar);
        Button backButton = (Button)findViewById(R.id.ui_titlebar_back_btn);
        backButton.setOnClickListener(backClickListener);
        Button saveButton = (Button)findViewById(R.id.ui_titlebar_help_btn);
        saveButton.setOnClickListener(saveClickListener);
        // The save label is a literal string, not a string resource.
        saveButton.setText("保存");
        // Lets the back button take focus when it is touched.
        backButton.setFocusableInTouchMode(true);

        // Each row is matched to its listener by view id, one row per sub-setting.
        smallTicketLayout = (LinearLayout)findViewById(R.id.SmallTicketPrinterSetting);
        smallTicketLayout.setOnClickListener(smallTicketClickListener);

        customerDisplayLayout = (LinearLayout)findViewById(R.id.CustomerDisplaySettings);
        customerDisplayLayout.setOnClickListener(customerDisplayClickListener);

        kitchenPrinterLayout = (LinearLayout)findViewById(R.id.KitchenPrinterSettings);
        kitchenPrinterLayout.setOnClickListener(kitchenPrinterClickListener);
        tagPrinterLayout = (LinearLayout)findViewById(R.id.TagPrinterSettings);
        tagPrinterLayout.setOnClickListener(tagPrinterClickListener);



    }
}
