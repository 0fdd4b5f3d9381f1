/*
 * Maps the chosen spinner label to backupType and sets defaults that depend on it. Backup and
 * restore default to 1000 records; the two automatic types default to 100. The interval row is
 * shown only for automatic backup.
 */
package com.ixsalia.test.backup;

import android.view.View;
import android.widget.AdapterView;

class TypeSelectedListener implements AdapterView.OnItemSelectedListener {

    final testBackUp activity;

    TypeSelectedListener(testBackUp activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int selectedId,
                               long id) {
        // when selected is clicked, get its string value
        String selectString = parent.getItemAtPosition(selectedId).toString();
        for (int i = 0; i < activity.typeOptions.length; i++) {
            if (activity.typeOptions[i].equals(selectString)) {
                // The type is the label's 1-based position. For example, the third option,
                // automatic backup, gives 3, 100 records and a visible interval row.
                activity.backupType = i + 1;
                if (activity.backupType <= 2) {
                    activity.recordCountInput.setText("1000");
                } else {
                    activity.recordCountInput.setText("100");
                }
                if (activity.backupType == 3) {
                    activity.intervalRow.setVisibility(View.VISIBLE);
                } else {
                    activity.intervalRow.setVisibility(View.GONE);
                }
                break;
            }
        }
        // The title is set on every selection, even when the label matches no option and
        // backupType stays unchanged.
        activity.intervalTitle.setText("设置次数/次");
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
