/*
 * Row-click handler on the member list that acts as a picker. It reads the clicked row's _id and
 * sName from the adapter's cursor and stores the id as the selected member in SettingsStore. It
 * then returns both values in the launching intent with RESULT_OK before finishing.
 */
package com.ixsalia.bpartner;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.ui.listview.CursorListAdapter;
import com.ixsalia.util.SettingsStore;

class MemberListItemClickListener implements AdapterView.OnItemClickListener {
    final MemberList memberList;

    MemberListItemClickListener(MemberList memberList2) {
        this.memberList = memberList2;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int nPosition, long id) {
        ActivityTracker.trackEvent(this.memberList, "ixsalia_android_product_list_click_item");
        CursorListAdapter cursorAdapter = (CursorListAdapter) this.memberList.memberListView.getAdapter();
        Cursor cursor = cursorAdapter.getCursor();
        // moveToFirst followed by move(nPosition) lands on the clicked row; for example, position
        // 2 is row 0 plus 2. List positions must match cursor rows.
        cursor.moveToFirst();
        cursor.move(nPosition);
        long nProductID = cursor.getLong(cursor.getColumnIndex("_id"));
        String strSupplierName = cursor.getString(cursor.getColumnIndex("sName"));
        SettingsStore settings = new SettingsStore(this.memberList);
        Intent intent = this.memberList.getIntent();
        settings.setSelectedMemberId(nProductID);
        settings.commit();
        Bundle bundle = new Bundle();
        // The id goes back under the "bpartnerID" key, the same key the partner list uses for its
        // result.
        bundle.putLong("bpartnerID", nProductID);
        bundle.putString("sName", strSupplierName);
        intent.putExtras(bundle);
        this.memberList.setResult(Activity.RESULT_OK, intent);
        this.memberList.finish();
        settings.commit();
    }
}
