/*
 * Select-all button on the import screen, mirroring deselect-all. It highlights the select button,
 * marks every ImportItem selected and notifies the adapter so the whole list redraws as selected.
 */
package com.ixsalia.bpartner;

import android.view.View;

import com.ixsalia.autoprint.R;

class ImportSelectAllListener implements View.OnClickListener {
    final ImportActivity activity;

    ImportSelectAllListener(ImportActivity importActivity) {
        this.activity = importActivity;
    }

    public void onClick(View v) {
        this.activity.checkAllButton.setBackgroundResource(R.drawable.main_tab_bottom_selected);
        this.activity.uncheckAllButton.setBackgroundResource(R.drawable.main_tab_bottom_unselected);
        for (ImportItem item : this.activity.contacts) {
            item.setSelected(true);
        }
        this.activity.contactAdapter.notifyDataSetChanged();
    }
}
