/*
 * Sets testType from the matching testTypeNames position and applies per-type defaults. Types 1
 * and 2 prefill 1000 in uploadNumView, higher types prefill 100, and only type 3 shows jgTimeRow.
 * The limit title is always set to the count label.
 */
package com.ixsalia.initsetting;

import android.view.View;
import android.widget.AdapterView;

class TestTypeSelectedListener2 implements AdapterView.OnItemSelectedListener {
    final FactoryTest activity;

    TestTypeSelectedListener2(FactoryTest factoryTest) {
        this.activity = factoryTest;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long id) {
        String typeName = parent.getItemAtPosition(pos).toString();
        int i = 0;
        while (i < this.activity.testTypeNames.length) {
            if (this.activity.testTypeNames[i].equals(typeName)) {
                this.activity.testType = i + 1;
                // For example, the third name matches at i 2. That makes testType 3, so the field
                // gets 100 and the row becomes visible. With no match, only the title changes.
                if (this.activity.testType <= 2) {
                    this.activity.uploadNumView.setText("1000");
                } else {
                    this.activity.uploadNumView.setText("100");
                }
                if (this.activity.testType == 3) {
                    this.activity.jgTimeRow.setVisibility(View.VISIBLE);
                    break;
                }
                this.activity.jgTimeRow.setVisibility(View.GONE);
                break;
            }
            i++;
        }
        this.activity.uploadMinTitleView.setText("设置次数/次");
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
