/*
 * Returns the tapped business partner's row id to the activity that started the picker, as the
 * long extra "bpartnerID" with RESULT_OK, then closes the picker.
 */
package com.ixsalia.incomingofpayment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleCursorAdapter;

class BpartnerItemSelectListener implements AdapterView.OnItemClickListener {
    final IncomingOfPayment_bpartner activity;

    BpartnerItemSelectListener(IncomingOfPayment_bpartner ofPayment_bpartner) {
        this.activity = ofPayment_bpartner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Cursor cursor = ((SimpleCursorAdapter) this.activity.partnerList.getAdapter()).getCursor();
        // Positions the cursor at the tapped row: moveToFirst puts it on row 0 and move(position)
        // steps forward by that offset, so position 3 lands on row 3.
        cursor.moveToFirst();
        cursor.move(position);
        long idFromCursor = cursor.getLong(cursor.getColumnIndex("_id"));
        Intent intent = new Intent();
        intent.setClass(this.activity, IncomingOfPayment_create.class);
        Bundle bundle = new Bundle();
        bundle.putLong("bpartnerID", idFromCursor);
        intent.putExtras(bundle);
        // setResult hands this intent back to the caller's onActivityResult; the class set on it
        // does not launch anything.
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}
