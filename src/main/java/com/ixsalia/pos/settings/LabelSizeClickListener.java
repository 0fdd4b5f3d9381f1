/*
 * Offers two fixed label sizes, 40*30 and 60*40, in a list dialog; LabelSizeSelectListener writes
 * the pick into page 5's tagSizeText.
 */
package com.ixsalia.pos.settings;

import android.app.AlertDialog;
import android.view.View;

import com.ixsalia.autoprint.R;

class LabelSizeClickListener implements View.OnClickListener {

    final InitSettingPage5 page;
    LabelSizeClickListener(InitSettingPage5 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        final String[] choices = { "40*30", "60*40" };
        AlertDialog.Builder b = new AlertDialog.Builder(page.getActivity());
        b.setTitle(page.getString(R.string.label_size));
        // The same array is passed on so the selected index maps back to its text.
        b.setItems(choices, new LabelSizeSelectListener(this, choices));
        b.create().show();
    }

}
