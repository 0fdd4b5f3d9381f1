/*
 * Validates the pay form on click and, only when every check passes, shows the loading dialog and
 * starts the payment. The payment gets the collected form text and the session's selected card
 * application. Checks run form, then primary input, then secondary input, and the first failure
 * shows its error text and stops.
 */
package com.unionpay.mpay.cards;

import android.view.View;

import com.unionpay.common.form.InputForm;
import com.unionpay.mpay.resources.PageCodes;

final class PayClickListener implements View.OnClickListener {
    final PayPage owner;

    PayClickListener(PayPage payPage) {
        owner = payPage;
    }

    public final void onClick(View view) {
        // Clicks are ignored entirely while the page reports that it is busy.
        if (!owner.isBusy()) {
            owner.inputForm.clearInputFocus();
            InputForm.Result result = owner.inputForm.validate();
            if (!result.isValid()) {
                owner.showError(result.text);
            } else if (owner.primaryInput != null && !owner.primaryInput.isValid()) {
                owner.showError(owner.primaryInput.getErrorText());
            } else if (owner.secondaryInput == null || owner.secondaryInput.isValid()) {
                owner.dialogHelper.showLoading(PageCodes.strings.loadingTip);
                String paxml = owner.inputForm.collect(false).text;
                // The card application is looked up by the session's selected index. The collected
                // paxml is passed on with it.
                com.unionpay.pboctransaction.data.CardApplication acc = owner.session.cardApps.get(owner.session.selectedCardIndex);
                owner.startPayment(acc, paxml);
            } else {
                owner.showError(owner.secondaryInput.getErrorText());
            }
        }
    }
}
