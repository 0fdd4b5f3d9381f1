/*
 * Clears the product search box on the MemberSetting screen when the attached view is clicked, by
 * setting its text to empty.
 */
package com.ixsalia.product;

import android.view.View;

class MemberSettingClearListener implements View.OnClickListener {

    final MemberSetting memberSetting;

    MemberSettingClearListener(MemberSetting memberSetting) {
        this.memberSetting = memberSetting;

    }

    @Override
    public void onClick(View v) {
        memberSetting.productSearchView.setText("");
    }
}
