/*
 * Opens the change screen for one product line chosen in the expandable order list. It reads the
 * line's row id from the child cursor and passes it with source "1". It also stores the
 * "LastpageSource" marker, which the change screen's back handler reads to decide whether back
 * closes the screen.
 */
package com.ixsalia.purchases;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleCursorTreeAdapter;

class PurchasesChildClickListener implements ExpandableListView.OnChildClickListener {
    final Purchases purchases;

    PurchasesChildClickListener(Purchases purchases) {
        this.purchases = purchases;
    }

    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        SimpleCursorTreeAdapter scta = (SimpleCursorTreeAdapter) purchases.listView.getExpandableListAdapter();
        Cursor ChildrenCursor = scta.getChild(groupPosition, childPosition);
        // The child cursor is rewound and then moved by the child position, so child 2 lands on
        // the third row whatever row the cursor held before.
        ChildrenCursor.moveToFirst();
        ChildrenCursor.move(childPosition);

        String smOrderNO = (new StringBuilder(String.valueOf(ChildrenCursor.getLong(ChildrenCursor.getColumnIndex("_id"))))).toString();

        Intent intent = new Intent();
        intent.setClass(purchases, Purchases_change.class);
        Bundle bundle = new Bundle();
        bundle.putString("productdocID", smOrderNO);
        bundle.putString("source", "1");
        intent.putExtras(bundle);
        SharedPreferences settings = purchases.getSharedPreferences("settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("LastpageSource", "1");
        // commit writes synchronously, so the marker is saved before startActivity is called.
        editor.commit();
        purchases.startActivity(intent);
        return true;
    }
}
