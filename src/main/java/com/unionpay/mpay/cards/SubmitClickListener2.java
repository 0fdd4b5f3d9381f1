/*
 * Clears input focus and hides the soft keyboard for the page's window, then sends the request
 * named by the primary input's command with its params.
 */
package com.unionpay.mpay.cards;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class SubmitClickListener2 implements View.OnClickListener {
    final PayPage owner;

    SubmitClickListener2(PayPage payPage) {
        owner = payPage;
    }

    public final void onClick(View view) {
        owner.inputForm.clearInputFocus();
        InputMethodManager imm = (InputMethodManager) owner.pageContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(owner.getWindowToken(),
                InputMethodManager.RESULT_UNCHANGED_SHOWN);
        // Needs primaryInput to be set, since it is read here without a check.
        owner.sendRequest(owner.primaryInput.getCommand(), owner.primaryInput.getParams());
    }
}
