package com.ixsalia.pos;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final OrderQueryDialog dialog;

    DismissClickListener(OrderQueryDialog orderQueryDialog) {
        dialog = orderQueryDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
