/*
 * Background thread that performs the contact import. It queries the selected contacts and loads
 * the already-imported phones onto the screen. It groups the cursor rows into ContactInfo objects
 * and saves them through a LocalDatabase helper, closing both cursor and helper. Finally it posts
 * DismissProgressRunnable to the screen's handler, so that step runs on the handler's thread.
 */
package com.ixsalia.bpartner;

import android.database.Cursor;
import android.util.Log;

import com.ixsalia.milestone.LocalDatabase;

import java.util.ArrayList;
import java.util.List;

class ImportDataThread extends Thread {
    final ImportActivity activity;
    private final List items;

    ImportDataThread(ImportActivity importActivity, List items) {
        this.activity = importActivity;
        this.items = items;
    }

    public void run() {
        Cursor cursor = this.activity.queryContacts(this.items);
        LocalDatabase dbHelper = new LocalDatabase(this.activity);
        this.activity.importedPhones = this.activity.queryImportedPhones(dbHelper);
        ArrayList<ContactInfo> contacts = new ArrayList<ContactInfo>();
        // The id starts at "0", so the first row with any other id opens a new ContactInfo.
        String id = "0";
        ContactInfo contactInfo = null;
        long startTime = System.currentTimeMillis();
        // Consecutive rows with the same contact id fill the same ContactInfo
        while (cursor.moveToNext()) {
            String newId = cursor.getString(0);
            // Rows must arrive grouped by id. For example, ids 5,5,7 produce two ContactInfo
            // objects, while 5,7,5 would produce three.
            if (newId.equals(id)) {
                newId = id;
            } else {
                contactInfo = new ContactInfo();
                contacts.add(contactInfo);
            }
            this.activity.fillContactFromCursor(cursor, contactInfo);
            id = newId;
        }
        // The logged number is the elapsed milliseconds for the row loop only.
        Log.e("Activity01", "耗时" + (System.currentTimeMillis() - startTime));
        cursor.close();
        this.activity.saveContacts(contacts, dbHelper);
        dbHelper.close();
        this.activity.handler.post(new DismissProgressRunnable(this));
    }
}
