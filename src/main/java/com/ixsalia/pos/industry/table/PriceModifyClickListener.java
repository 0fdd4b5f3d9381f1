/*
 * Gates price editing. It reads the stored price password and the authority code, and edits at
 * once for that authority or when no password is set. Otherwise it asks for the password first.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;

import com.ixsalia.util.SettingsStore;

class PriceModifyClickListener implements View.OnClickListener {
    final FastFoodMainFrament fragment;

    PriceModifyClickListener(FastFoodMainFrament fastFoodMainFrament) {
        this.fragment = fastFoodMainFrament;
    }

    @Override
    public void onClick(View v) {
        SettingsStore settingsStore = new SettingsStore(this.fragment.getActivity());
        // Kept in payAmountText so that PasswordConfirmListener can compare the typed password
        // against it later.
        this.fragment.payAmountText = settingsStore.getPricePassword();
        String authorityString = settingsStore.getAuthority();
        settingsStore.close();
        if ("150001".equals(authorityString) || "".equals(this.fragment.payAmountText)) {
            this.fragment.currentModifyPrice();
            return;
        }
        this.fragment.showPasswordDialog("修改价格权限", this.fragment.passwordConfirmListener);
    }
}
