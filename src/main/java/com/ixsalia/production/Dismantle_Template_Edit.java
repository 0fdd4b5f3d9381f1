/*
 * Edit screen for an existing dismantle template, built on Dismantle_create: it shows the delete
 * button, hides the save, date, order number, chooser and history views, and makes the help button
 * save. The template number comes from the templateNo intent extra; when present, the map from
 * loadTemplate fills the form. Like the create variant it stores a window ID in settings, runs
 * loadPreferences and retitles the screen.
 */
package com.ixsalia.production;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

import java.util.HashMap;

public class Dismantle_Template_Edit extends Dismantle_create {
    // extra
    String templateNo;
    // listener
    View.OnClickListener deleteClickListener = new DismantleDeleteClickListener(
            this);
    View.OnClickListener saveClickListener = new DismantleSaveClickListener(
            this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        templateDeleteButton.setVisibility(View.VISIBLE);
        templateSaveButton.setVisibility(View.GONE);
        helpButton.setOnClickListener(saveClickListener);
        dateLayout.setVisibility(View.GONE);
        orderNoLayout.setVisibility(View.GONE);

        templateChooseLayout.setVisibility(View.INVISIBLE); // hide the
        // template
        // layout
        historyText.setVisibility(View.INVISIBLE);
        warehouseLayout.setBackgroundResource(R.anim.selector_rounded_rectangle);

        Intent intent = getIntent();
        templateNo = intent.getStringExtra("templateNo");

        // TextUtils.isEmpty is true for null as well as an empty string, so without the extra the
        // form stays as the parent left it.
        if (!TextUtils.isEmpty(templateNo)) {
            HashMap<Object, Object> templateMap = loadTemplate(templateNo);
            fillFormFromMap(templateMap);
        }

        templateDeleteButton.setOnClickListener(deleteClickListener);

        // change option menu
        SharedPreferences settings = getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        // commit writes the value synchronously, before loadPreferences reads the settings.
        settings.edit().putString("sWindowID", "13").commit();

        loadPreferences();
        // Set last, so this title replaces the one setDismantleLabels wrote during super.onCreate.
        TextView titleText = (TextView) findViewById(R.id.ui_titlebar_txt);
        String assembleStr = getString(R.string.order_type_dismantle);
        String templateStr = getString(R.string.template_lable);
        titleText.setText(new StringBuilder().append(assembleStr).append(templateStr).toString());

    }
}
