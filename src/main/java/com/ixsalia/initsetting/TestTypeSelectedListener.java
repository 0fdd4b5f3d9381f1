/*
 * Maps the chosen spinner entry to a 1-based testType from its position in testTypeNames, then
 * relabels the limit field. Type 1 gets the duration title and every other type gets the count
 * title.
 */
package com.ixsalia.initsetting;

import android.view.View;
import android.widget.AdapterView;

class TestTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final FactoryTest activity;

    TestTypeSelectedListener(FactoryTest factoryTest) {
        this.activity = factoryTest;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View arg1, int pos, long id) {
        String typeName = parent.getItemAtPosition(pos).toString();
        // If the text matches no name, testType keeps its previous value, and the title follows
        // that old value.
        for (int i = 0; i < this.activity.testTypeNames.length; i++) {
            if (this.activity.testTypeNames[i].equals(typeName)) {
                this.activity.testType = i + 1;
                break;
            }
        }
        String[] arrTitles = new String[]{"设置时长/分", "设置次数/次"};
        String title = (this.activity.testType == 1 ? arrTitles[0] : arrTitles[1]);
        this.activity.uploadMinTitleView.setText(title);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
