/*
 * Restarts the till from the first settings page. It clears the session totals, raises the reload
 * flag, starts PosActivity and finishes the hosting settings activity.
 */
package com.ixsalia.pos.settings;

import android.content.Intent;
import android.view.View;

import com.ixsalia.pos.industry.table.PosMainActivity;
import com.ixsalia.pos.industry.PosActivity;
import com.ixsalia.statistics.SessionTotals;

class RestartPosListener implements View.OnClickListener {
    final SerialPortPrinterSettingPage1 page;

    RestartPosListener(SerialPortPrinterSettingPage1 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        SessionTotals.reset();
        // The same static needsReload flag is raised when the business model is changed.
        PosMainActivity.needsReload = true;
        Intent intent = new Intent();
        intent.setClass(page.getActivity(), PosActivity.class);
        page.startActivity(intent);
        page.getActivity().finish();
    }
}
