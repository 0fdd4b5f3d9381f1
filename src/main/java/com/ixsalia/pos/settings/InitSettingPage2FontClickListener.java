/*
 * Opens the font size chooser for one of five receipt sections. The clicked view's tag holds that
 * section's size label. Comparing the tag by reference with the page's five labels picks the
 * matching entry of sectionViews (index 0 to 4) into selectedView. The dialog listener later
 * resizes that view and rewrites the label.
 */
package com.ixsalia.pos.settings;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

class InitSettingPage2FontClickListener implements View.OnClickListener {
    final InitSettingPage2 page;

    InitSettingPage2FontClickListener(InitSettingPage2 page) {
        this.page = page;
    }

    public void onClick(View view) {
        TextView tv = (TextView) view.getTag();
        // If the tag matches none of the five labels, selectedView keeps the section chosen last
        // time, and the dialog then resizes that section.
        if (page.titleFontSizeView == tv) {
            page.selectedView = page.sectionViews[0];
        } else if (page.oneFontSizeView == tv) {
            page.selectedView = page.sectionViews[1];
        } else if (page.twoFontSizeView == tv) {
            page.selectedView = page.sectionViews[2];
        } else if (page.threeFontSizeView == tv) {
            page.selectedView = page.sectionViews[3];
        } else if (page.bottomFontSizeView == tv) {
            page.selectedView = page.sectionViews[4];
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(page.getActivity());
        builder.setTitle(page.getString(R.string.receipt_font_lable));
        builder.setItems(page.fontSizeNames, new InitSettingPage2FontDialogListener(this, tv));
        AlertDialog alert = builder.create();

        alert.show();
    }
}
