/*
 * Re-runs the member search on every text change. afterTextChanged records an analytics event and
 * shows the clear button only while the trimmed text is non-empty. It then resets the list view
 * and calls owner.searchMembers with the trimmed text, so clearing the box searches with an empty
 * string rather than the "%%" that initList uses. The other two TextWatcher callbacks do nothing.
 */
package com.ixsalia.member;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.analytics.agent.ActivityTracker;

class MemberSettingSearchWatcher implements TextWatcher {
    final MemberSetting owner;

    @Override
    public void afterTextChanged(Editable s) {
        ActivityTracker.track(owner, "ixsalia_android_product_list_click_search");
        String search_edit = owner.searchEdit.getText().toString().trim();
        if (search_edit.length() > 0) {
            owner.cleanButton.setVisibility(View.VISIBLE);
        } else {
            owner.cleanButton.setVisibility(View.GONE);
        }
        owner.listView.initData();
        owner.searchMembers("" + search_edit + "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    MemberSettingSearchWatcher(MemberSetting owner) {
        this.owner = owner;
    }
}
