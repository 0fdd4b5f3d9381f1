/*
 * Writes the font-size label picked in the dialog into the text view that FontSizeClickListener2
 * found from the button's tag.
 */
package com.ixsalia.pos.settings;

import android.content.DialogInterface;
import android.widget.TextView;

class FontSizeItemListener implements android.content.DialogInterface.OnClickListener {
    final FontSizeClickListener2 parent;
    private final TextView textView;
    private final String[] items;

    FontSizeItemListener(FontSizeClickListener2 parent, TextView textView, String[] items) {
        this.parent = parent;
        this.textView = textView;
        this.items = items;
    }

    public void onClick(DialogInterface dialog, int which) {
        // which indexes the same array shown in the dialog; for example, which 1 writes the
        // king-size label.
        textView.setText(items[which]);
    }
}
