/*
 * Row-click handler on the partner list. It finds the clicked row's _id through the list adapter's
 * cursor, then reads the user type from SettingsStore into the static BusinessPartner.userType.
 * For type "1203" it opens BusinessPartnerChange to edit that partner. For any other type it
 * stores the id as the selected partner, puts it into the list's launching intent and finishes
 * with RESULT_OK, acting as a picker for the caller.
 */
package com.ixsalia.bpartner;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.ui.listview.CursorListAdapter2;
import com.ixsalia.ui.listview.ReloadablePageListView;
import com.ixsalia.util.SettingsStore;

class BusinessPartnerItemClickListener implements AdapterView.OnItemClickListener {
    final BusinessPartner partner;

    BusinessPartnerItemClickListener(BusinessPartner businessPartner) {
        this.partner = businessPartner;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int nPosition, long id) {
        ActivityTracker.trackEvent(this.partner, "ixsalia_android_business_partner_list_click_item");
        CursorListAdapter2 cursorAdapter = (CursorListAdapter2) ((ReloadablePageListView) this.partner.findViewById(R.id.bp_lv)).getAdapter();
        Cursor cursor = cursorAdapter.getCursor();
        // moveToFirst followed by move(nPosition) lands on the clicked row. For example, position
        // 3 goes from row 0 forward 3 to row 3. This assumes list positions match cursor rows one
        // to one.
        cursor.moveToFirst();
        cursor.move(nPosition);
        long nPartnerID = cursor.getLong(cursor.getColumnIndex("_id"));
        SettingsStore store = new SettingsStore(this.partner);
        BusinessPartner.userType = store.getUserType();
        if (BusinessPartner.userType.equals("1203")) {
            Intent intent = new Intent();
            intent.setClass(this.partner, BusinessPartnerChange.class);
            Bundle bundle = new Bundle();
            bundle.putLong("bpartnerID", nPartnerID);
            intent.putExtras(bundle);
            this.partner.startActivity(intent);
            return;
        }
        // The intent that started this list is reused as the result intent, with bpartnerID added
        // to its extras.
        Intent intent = this.partner.getIntent();
        store.setSelectedPartnerId(nPartnerID);
        store.commit();
        Bundle bundle = new Bundle();
        bundle.putLong("bpartnerID", nPartnerID);
        intent.putExtras(bundle);
        this.partner.setResult(Activity.RESULT_OK, intent);
        this.partner.finish();
    }
}
