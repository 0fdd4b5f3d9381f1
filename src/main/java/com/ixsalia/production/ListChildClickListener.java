/*
 * Opens Assemble_change for a single line under an order group in the history list. It passes the
 * row's _id as productdocID and source "1", after recording "1" as LastpageSource in the private
 * "settings" preferences.
 */
package com.ixsalia.production;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleCursorTreeAdapter;

class ListChildClickListener implements ExpandableListView.OnChildClickListener {
    final Assemble_list owner;

    ListChildClickListener(Assemble_list owner) {
        this.owner = owner;
    }

    public boolean onChildClick(ExpandableListView l, View v, int groupPosition, int childPosition, long id) {
        Cursor cursor = ((SimpleCursorTreeAdapter) owner.orderList.getExpandableListAdapter()).getChild(groupPosition, childPosition);
        // moveToFirst followed by a relative move of childPosition rows lands on row
        // childPosition; for example, 2 reaches the third child.
        cursor.moveToFirst();
        cursor.move(childPosition);

        String productdocID = cursor.getLong(cursor.getColumnIndex("_id")) + "";
        Intent i = new Intent();
        i.setClass(owner, Assemble_change.class);
        Bundle b = new Bundle();
        b.putString("productdocID", productdocID);
        b.putString("source", "1");
        i.putExtras(b);
        //记录上次访问的页面
        SharedPreferences settings = owner.getSharedPreferences("settings", android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        edit.putString("LastpageSource", "1");
        // commit writes synchronously, so the value is stored before the next screen starts.
        // Returning true marks the click as handled.
        edit.commit();
        owner.startActivity(i);
        return true;
    }
}
