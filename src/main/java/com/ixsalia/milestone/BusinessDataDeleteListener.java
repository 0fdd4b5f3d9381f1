/*
 * Dialog button handler that deletes the data of one business id, shows a notice, and closes the
 * InitializeData screen.
 */
package com.ixsalia.milestone;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixsalia.autoprint.R;

// 删除营业数据
class BusinessDataDeleteListener implements DialogInterface.OnClickListener {
    final InitializeData data;
    private final long businessId;
    BusinessDataDeleteListener(InitializeData data, long bid) {
        this.data = data;
        businessId = bid;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // The database helper is opened just for this one delete and closed right after it, before
        // the toast and finish.
        LocalDatabase db = new LocalDatabase(data);
        db.deleteBusinessData(businessId);
        db.close();

        Toast toast = Toast.makeText(
                data.getApplicationContext(),
                data.getString(R.string.id_BusinessDataDeleted),
                1000);
        toast.show();
        // Ends the screen once the delete is done.
        data.finish();
    }
}
