/*
 * Submit button on the import screen. It gathers the contact value of each selected ImportItem,
 * adds each one's number to the screen's selectedNames, and opens the options dialog with that
 * list. When nothing is selected it only shows a no-data toast.
 */
package com.ixsalia.bpartner;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ImportSubmitListener implements View.OnClickListener {
    final ImportActivity activity;

    ImportSubmitListener(ImportActivity importActivity) {
        this.activity = importActivity;
    }

    public void onClick(View v) {
        ImportItem item;
        List items = new ArrayList();
        Iterator iterator = this.activity.contacts.iterator();
        while (iterator.hasNext()) {
            item = (ImportItem) iterator.next();
            if (item.isSelected()) {
                items.add(item.getContact());
                this.activity.selectedNames.add(item.getNumber());
            }
        }
        // The list holds contact values in list order. For example, selecting rows 0 and 2 of
        // three gives a two-entry list.
        if (items.size() > 0) {
            this.activity.showChooseDialog(items);
            return;
        }
        Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.import_no_data_notice), Toast.LENGTH_SHORT).show();
    }
}
