/*
 * Shows a two-choice font-size dialog and writes the chosen label into a text view. The label
 * array built here is also passed to FontSizeItemListener, so the index of the chosen item maps
 * back to the same text.
 */
package com.ixsalia.pos.settings;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

class FontSizeClickListener2 implements android.view.View.OnClickListener {
    final KitchenSetting setting;

    FontSizeClickListener2(KitchenSetting setting) {
        this.setting = setting;
    }

    public void onClick(final View v) {
        // Index 0 is the large size and index 1 the king size. This order decides which label a
        // given choice index writes.
        final String[] items = {setting.getString(R.string.large_size), setting.getString(R.string.king_size)};
        // The clicked view must carry its target TextView as its tag.
        final TextView tv = (TextView) v.getTag();
        AlertDialog.Builder builder = new AlertDialog.Builder(setting);
        builder.setTitle(setting.getString(R.string.font_size));
        builder.setItems(items, new FontSizeItemListener(this, tv, items));
        builder.create().show();
    }
}
