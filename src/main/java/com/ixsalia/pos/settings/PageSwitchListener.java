package com.ixsalia.pos.settings;

import android.view.View;

/**
 * Switches the paged settings screen to the page stored in the clicked view's tag.
 */
class PageSwitchListener implements View.OnClickListener {
    final SerialPortPrinterSettingPage1 page;

    PageSwitchListener(SerialPortPrinterSettingPage1 page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // The view's tag holds the number of the page to show
        int pageNumber = (Integer) v.getTag();
        ((SerialPortPrinterSetting) page.getActivity()).setCurrentPage(pageNumber);
    }
}
