/*
 * Writes the picked font size name into the target TextView by indexing the page's sizeNames array
 * with the position of the tapped dialog item.
 */
package com.ixsalia.pos.settings;

import android.content.DialogInterface;
import android.widget.TextView;

class FontSizeSelectListener implements DialogInterface.OnClickListener {

    final FontSizeClickListener owner;
    private final TextView textView;
    FontSizeSelectListener(FontSizeClickListener fontSizeClickListener, TextView textView) {
        owner = fontSizeClickListener;
        this.textView = textView;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        textView.setText(owner.page.sizeNames[which]);
    }

}
