/*
 * Watches the port field and passes each parsed number to the presenter's updatePort.
 */
package com.ixsalia.print.type.net;

import android.text.Editable;
import android.text.TextWatcher;

class PortTextWatcher implements TextWatcher {

    final NetPrinterEditActivity activity;

    PortTextWatcher(NetPrinterEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The shared updating flag stops a nested change from being forwarded while one is
        // handled. Text that does not parse, such as an empty field after deleting every digit, is
        // dropped, so the model keeps its last port.
        if(!activity.updating) {
            activity.updating = true;
            try {
                int port = Integer.parseInt(editable.toString());
                activity.presenter.updatePort(port);
            } catch (NumberFormatException e) {
            }
            activity.updating = false;
        }
    }
}
