/*
 * Handles a pick in the pay-type list shown by CashierModeClickListener. It shows the chosen label
 * in the dialog, stores its index for the next query, then closes the list.
 */
package com.ixsalia.pos;

import android.content.DialogInterface;

class CashierModeChoiceListener implements DialogInterface.OnClickListener {
    final CashierModeClickListener modeListener;

    CashierModeChoiceListener(CashierModeClickListener cashierModeClickListener) {
        modeListener = cashierModeClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        modeListener.dialog.payTypeText.setText(modeListener.dialog.cashierModes[which]);
        modeListener.dialog.cashierModeIndex = which;
        dialog.dismiss();
    }
}
