/*
 * Handles the left button of a ConfirmDialog: calls onConfirm and then onDismiss on the listener
 * if one is set, and dismisses when autoDismiss is true, even with no listener.
 */
package com.ixsalia.pos;

import android.view.View;

class PositiveClickListener implements View.OnClickListener{

    final ConfirmDialog dialog;
    PositiveClickListener(ConfirmDialog dialog){
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onConfirm();
            dialog.listener.onDismiss();
        }
        if(dialog.autoDismiss){
            dialog.dismiss();
        }
    }
  }
