/*
 * Handles the right button of a ConfirmDialog: calls the listener's onCancel if a listener is set,
 * then dismisses when autoDismiss is true; onDismiss is not called on this path.
 */
package com.ixsalia.pos;

import android.view.View;

class NegativeClickListener implements  View.OnClickListener{

    final ConfirmDialog dialog;
    NegativeClickListener(ConfirmDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        }
        if(dialog.autoDismiss){
            dialog.dismiss();
        }
    }


}
