/*
 * List item click handler that hides the soft keyboard through MessageUtil, using the order
 * dialog's context and focused view. The clicked position, row view and id are ignored.
 */
package com.ixsalia.pos;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.util.MessageUtil;

class HideKeyboardOnItemClickListener implements AdapterView.OnItemClickListener {
    final OrderInfoDialog dialog;

    HideKeyboardOnItemClickListener(OrderInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        MessageUtil.hideKeyboard(dialog.context, dialog.getCurrentFocus());
    }
}
