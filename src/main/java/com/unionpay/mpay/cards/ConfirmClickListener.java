/*
 * Hides the keyboard, shows the loading dialog, then passes the text of the input form's selected
 * item to the pay page's confirm step.
 */
package com.unionpay.mpay.cards;

import android.view.View;

import com.unionpay.mpay.resources.PageCodes;

final class ConfirmClickListener implements View.OnClickListener {
    final PayPage owner;

    ConfirmClickListener(PayPage payPage) {
        owner = payPage;
    }

    public final void onClick(View view) {
        owner.dismissKeyboard();
        owner.dialogHelper.showLoading(PageCodes.strings.loadingTip);
        owner.confirm(owner.inputForm.getSelected().text);
    }
}
