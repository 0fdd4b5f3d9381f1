/*
 * Deselect-all button on the import screen. It swaps the two buttons' backgrounds so deselect
 * looks selected, clears every ImportItem's selected flag, and notifies the adapter so the list
 * redraws.
 */
package com.ixsalia.bpartner;

import android.view.View;

import com.ixsalia.autoprint.R;

class ImportDeselectAllListener implements View.OnClickListener {
    final ImportActivity activity;

    ImportDeselectAllListener(ImportActivity importActivity) {
        this.activity = importActivity;
    }

    public void onClick(View v) {
        this.activity.checkAllButton.setBackgroundResource(R.drawable.main_tab_bottom_unselected);
        this.activity.uncheckAllButton.setBackgroundResource(R.drawable.main_tab_bottom_selected);
        for (ImportItem item : this.activity.contacts) {
            item.setSelected(false);
        }
        this.activity.contactAdapter.notifyDataSetChanged();
    }
}
