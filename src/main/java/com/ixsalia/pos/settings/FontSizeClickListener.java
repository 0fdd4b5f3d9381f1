/*
 * Opens a font size picker that lists the page's sizeNames. FontSizeSelectListener writes the
 * chosen name into the TextView held in the clicked view's tag.
 */
package com.ixsalia.pos.settings;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

class FontSizeClickListener implements View.OnClickListener {

    final InitSettingPage3 page;

    FontSizeClickListener(InitSettingPage3 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must carry its target TextView as its tag.
        final TextView tv = (TextView) v.getTag();
        final AlertDialog.Builder builder = new AlertDialog.Builder(page.getActivity());
        builder.setTitle(page.getString(R.string.font_size));
        builder.setItems(page.sizeNames, new FontSizeSelectListener(this, tv));
        builder.create().show();
    }

}
