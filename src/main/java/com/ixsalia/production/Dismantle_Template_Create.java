/*
 * Dismantle template form built on Dismantle_create: after the parent sets up the screen, it
 * switches the inherited business types, hides the save button and the date, order number, history
 * and template chooser views, gives the help button submitClickListener, stores a window ID in
 * settings and retitles the screen.
 */
package com.ixsalia.production;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

public class Dismantle_Template_Create extends Dismantle_create {

    // listener
    View.OnClickListener submitClickListener = new DismantleCreateClickListener(
            this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        businessType = "100023";
        businessSubType = "100024";
        templateSaveButton.setVisibility(View.GONE);
        helpButton.setOnClickListener(submitClickListener);
        dateLayout.setVisibility(View.GONE);
        orderNoLayout.setVisibility(View.GONE);
        historyText.setVisibility(View.INVISIBLE);
        // INVISIBLE keeps the chooser's space in the layout, while the views set to GONE above
        // take none.
        templateChooseLayout.setVisibility(View.INVISIBLE); // hide the
        // template
        // layout
        warehouseLayout.setBackgroundResource(R.anim.selector_rounded_rectangle);
        // change option menu
        SharedPreferences settings = getSharedPreferences("settings",
                Context.MODE_PRIVATE);
        // commit saves sWindowID synchronously, so it is already stored when loadPreferences runs
        // below.
        settings.edit().putString("sWindowID", "13").commit();

        loadPreferences();
        // The title is set last, replacing the dismantle title that setDismantleLabels gave during
        // super.onCreate.
        TextView titleText = (TextView) findViewById(R.id.ui_titlebar_txt);
        String assembleStr = getString(R.string.order_type_dismantle);
        String templateStr = getString(R.string.template_lable);
        titleText.setText(new StringBuilder().append(assembleStr).append(templateStr).toString());
    }

}
