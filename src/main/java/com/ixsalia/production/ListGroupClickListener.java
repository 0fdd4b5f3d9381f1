/*
 * Opens Assemble_change for a whole order when its group header is tapped, passing the order
 * number, source "0" and the list's business type as sProductTransacType.
 */
package com.ixsalia.production;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleCursorTreeAdapter;

import com.analytics.agent.ActivityTracker;

class ListGroupClickListener implements ExpandableListView.OnGroupClickListener {
    final Assemble_list owner;

    ListGroupClickListener(Assemble_list owner) {
        this.owner = owner;
    }

    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // 记录组装历史列表项点击事件
        ActivityTracker.logEvent(owner, "ixsalia_android__assemble_list_item_click");
        //得到点击头的的cursor
        Cursor cursor = ((SimpleCursorTreeAdapter) owner.orderList.getExpandableListAdapter()).getCursor();
        // The adapter's group cursor is rewound and then moved forward groupPosition rows, so it
        // points at the tapped group before sOrderNo is read.
        cursor.moveToFirst();
        cursor.move(groupPosition);

        //得到点击头的订单的order号
        String orderNo = cursor.getString(cursor.getColumnIndex("sOrderNo"));

        Intent i = new Intent();
        i.setClass(owner, Assemble_change.class);
        Bundle b = new Bundle();
        b.putString("orderNo", orderNo);
        b.putString("source","0");
        //增加业务类型
        b.putString("sProductTransacType", Assemble_list.businessType);
        i.putExtras(b);
        owner.startActivity(i);
        // Returning true consumes the click, so the list does not expand or collapse the group.
        return true;
    }
}
