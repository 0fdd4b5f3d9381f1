/*
 * Click handler that asks MessageUtil to hide the soft keyboard, passing the order dialog's
 * context and the view that currently has focus there.
 */
package com.ixsalia.pos;

import android.view.View;

import com.ixsalia.util.MessageUtil;

class HideKeyboardOnClickListener implements View.OnClickListener {
    final OrderInfoDialog dialog;

    HideKeyboardOnClickListener(OrderInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        MessageUtil.hideKeyboard(dialog.context, dialog.getCurrentFocus());
    }
}
