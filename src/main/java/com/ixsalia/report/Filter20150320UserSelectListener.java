/*
 * Applies a user picked in the spinner dialog to the filter screen. The picked index, id and name
 * are stored in the filter activity's static fields.
 */
package com.ixsalia.report;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.SpinnerDialog;


class Filter20150320UserSelectListener implements SpinnerDialog.OnItemSelectListener {
    final FilterActivity20150320 activity;

    Filter20150320UserSelectListener(FilterActivity20150320 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        FilterActivity20150320.selectedIndex = position;

        // The all-users entry leaves the user text blank, yet its id and name are still stored
        // below.
        if (activity.getString(R.string.pos_all_user).equals(activity.userList.get(position).get("sUserName").toString())) {
            activity.userText.setText("");
        } else {
            activity.userText.setText(activity.userList.get(position).get("sUserName").toString());
        }
        // Long.valueOf throws NumberFormatException when the nUserID entry is not a number.
        FilterActivity20150320.userId = Long.valueOf(activity.userList.get(position).get("nUserID").toString());
        FilterActivity20150320.userName = activity.userList.get(position).get("sUserName").toString();
    }
}
