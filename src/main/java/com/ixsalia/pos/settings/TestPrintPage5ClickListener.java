/*
 * Test prints a label from page 5. The serial port and rate are required only while weixinCheck is
 * visible, which LabelPrinterTypeListener sets at spinner position 0. After saving, the label size
 * text picks the print routine.
 */
package com.ixsalia.pos.settings;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;

class TestPrintPage5ClickListener implements View.OnClickListener {

    final InitSettingPage5 page;

    TestPrintPage5ClickListener(InitSettingPage5 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        if (page.weixinCheck.getVisibility() == View.VISIBLE) {
            if (page.isBlank(page.serialPortText)) {
                Toast.makeText(page.getActivity(), page.getString(R.string.port_can_not_be_empty),
                        Toast.LENGTH_SHORT).show();
                return;
            } else if (page.isBlank(page.serialRateText)) {
                Toast.makeText(page.getActivity(), page.getString(R.string.rate_can_not_be_empty),
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // 保存之前的状态
        page.saveSettings();
        SettingsStore settings = new SettingsStore(page.getActivity());
        settings.commit();

        // Exactly 40*30 calls printTestLabelAgain; 60*40 or any other text calls printTestLabel.
        if ("40*30".equals(page.tagSizeText.getText().toString().trim())) {
            page.printTestLabelAgain();
        } else {
            page.printTestLabel();
        }
    }
}
