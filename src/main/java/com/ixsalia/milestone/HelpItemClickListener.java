/*
 * Opens the help entry for a tapped row of the help list and passes that row's database id to
 * HelpDisplay.
 */
package com.ixsalia.milestone;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;

import com.analytics.agent.ActivityTracker;

// 帮助主页项目点击事件
class HelpItemClickListener implements AdapterView.OnItemClickListener {
    final Help help;
    HelpItemClickListener(Help help) {
        this.help = help;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        ActivityTracker.onEvent(help, "ixsalia_android_help_click_return");
        SimpleCursorAdapter _adapter = (SimpleCursorAdapter)help.listView.getAdapter();
        Cursor cur = _adapter.getCursor();
        // Moving to the first row and then by position lands on the tapped row, e.g. position 2
        // reads the third row.
        cur.moveToFirst();
        cur.move(position);
        // The cursor must have an "_id" column; the row's id, not its list position, goes into the
        // "helpid" extra.
        long _id = cur.getLong(cur.getColumnIndex("_id"));
        Intent _intent = new Intent();
        _intent.setClass(help, HelpDisplay.class);
        Bundle _bundle = new Bundle();
        _bundle.putLong("helpid", _id);
        _intent.putExtras(_bundle);
        help.startActivity(_intent);
    }
}
