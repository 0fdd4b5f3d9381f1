/*
 * Opens the change screen for a whole order when its group row is clicked. The order number is
 * read from the group cursor's "sOrderNo" column and sent as "orderNo" with source "0". Unlike the
 * child listener, this listener stores no back marker.
 */
package com.ixsalia.purchases;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleCursorTreeAdapter;

class PurchasesGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final Purchases purchases;

    PurchasesGroupClickListener(Purchases purchases) {
        this.purchases = purchases;
    }

    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        SimpleCursorTreeAdapter scta = (SimpleCursorTreeAdapter) purchases.listView.getExpandableListAdapter();
        Cursor GroupCursor = scta.getCursor();
        // The group cursor is rewound and then moved by the group position, so group 0 stays on
        // the first row.
        GroupCursor.moveToFirst();
        GroupCursor.move(groupPosition);
        String smOrderNO = GroupCursor.getString(GroupCursor.getColumnIndex("sOrderNo"));
        Intent intent = new Intent();
        intent.setClass(purchases, Purchases_change.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", smOrderNO);
        bundle.putString("source", "0");
        intent.putExtras(bundle);
        purchases.startActivity(intent);
        // Returning true consumes the click, so the group row does not expand or collapse.
        return true;
    }
}
