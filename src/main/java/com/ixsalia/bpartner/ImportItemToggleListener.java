/*
 * Row-click handler on the import list. It flips the clicked item's selected flag and notifies the
 * adapter to redraw. It assumes list positions index straight into the screen's contacts list.
 */
package com.ixsalia.bpartner;

import android.view.View;
import android.widget.AdapterView;

class ImportItemToggleListener implements AdapterView.OnItemClickListener {
    final ImportActivity activity;

    ImportItemToggleListener(ImportActivity importActivity) {
        this.activity = importActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        ImportItem item = this.activity.contacts.get(position);
        if (item.isSelected()) {
            item.setSelected(false);
        } else {
            item.setSelected(true);
        }
        this.activity.contactAdapter.notifyDataSetChanged();
    }
}
