/*
 * Opens a single-choice list of the dialog's pay-type labels when the pay-type row is clicked,
 * with the current index checked; CashierModeChoiceListener handles the pick.
 */
package com.ixsalia.pos;

import android.app.AlertDialog;
import android.view.View;

import com.ixsalia.autoprint.R;

class CashierModeClickListener implements View.OnClickListener {
    final OrderQueryDialog dialog;

    CashierModeClickListener(OrderQueryDialog orderQueryDialog) {
        dialog = orderQueryDialog;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(dialog.context);
        dialogBuilder.setTitle(dialog.context.getString(R.string.pos_cashier_mode));
        // An index of -1, as set in onStart, opens the list with nothing checked.
        dialogBuilder.setSingleChoiceItems(dialog.cashierModes, dialog.cashierModeIndex,
                new CashierModeChoiceListener(this));
        dialog.cashierModeDialog = dialogBuilder.create();
        dialog.cashierModeDialog.show();
    }
}
