/*
 * Appends a new network printer row to the page's container on each click, inflating it without a
 * parent so it can be added by hand, and hooks its delete button to the page's shared remove
 * listener.
 */
package com.ixsalia.pos.settings;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.ixsalia.autoprint.R;

class AddNetworkPrintClickListener implements View.OnClickListener {

    final InitSettingPage3 page;
    AddNetworkPrintClickListener(InitSettingPage3 page) {
        this.page = page;
    }

    @Override
    public void onClick(View view) {
        LinearLayout printlayout = (LinearLayout) LayoutInflater.from(page.getActivity())
                .inflate( R.layout.pos_network_print_item, null );
        Button mButton = (Button) printlayout.findViewById(R.id.delete_network_kitchen_print);
        mButton.setOnClickListener(page.networkRemoveListener);
        // The tag ties the button to its row; ConfirmDeleteClickListener reads a delete button's
        // tag as the row to remove.
        mButton.setTag(printlayout);
        CheckBox mCheckBox = (CheckBox) printlayout.findViewById(R.id.openNetWorkPrinter);
        page. networkPrintContainer.addView( printlayout );
    }
}
