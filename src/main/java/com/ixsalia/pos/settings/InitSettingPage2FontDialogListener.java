/*
 * Applies a choice from the font size dialog. It writes the chosen name into the section's label
 * and sets the selected section view to bigFontSize when the name equals the big_font string,
 * otherwise to smallFontSize.
 */
package com.ixsalia.pos.settings;

import android.content.DialogInterface;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

class InitSettingPage2FontDialogListener implements DialogInterface.OnClickListener {
    final InitSettingPage2FontClickListener parent;
    private final TextView textView;

    InitSettingPage2FontDialogListener(InitSettingPage2FontClickListener parent, TextView textView) {
        this.parent = parent;
        this.textView = textView;
    }

    public void onClick(DialogInterface dialog, int which) {
        textView.setText(parent.page.fontSizeNames[which]);
        // Only an exact match with big_font gives the big size, so any other entry in
        // fontSizeNames falls back to smallFontSize.
        if (parent.page.fontSizeNames[which].equals(parent.page.getString(R.string.big_font))) {
            parent.page.selectedView.setTextSize(parent.page.bigFontSize);
        } else {
            parent.page.selectedView.setTextSize(parent.page.smallFontSize);
        }
    }

}
