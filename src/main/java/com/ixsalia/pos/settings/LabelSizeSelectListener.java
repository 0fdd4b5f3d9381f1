/*
 * Shows the tapped label size on page 5 by copying choices[which] into tagSizeText, where which is
 * the tapped item's index in the array the dialog listed.
 */
package com.ixsalia.pos.settings;

import android.content.DialogInterface;

class LabelSizeSelectListener implements DialogInterface.OnClickListener {

    final LabelSizeClickListener owner;
    private final String[] choices;
    LabelSizeSelectListener(LabelSizeClickListener labelSizeClickListener, String[] choices) {
        owner = labelSizeClickListener;
        this.choices = choices;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.page.tagSizeText.setText(choices[which]);
    }

}
