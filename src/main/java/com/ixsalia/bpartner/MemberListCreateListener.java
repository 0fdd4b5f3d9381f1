/*
 * Create button on the member list. It saves the trimmed search text as a temporary product name
 * in SettingsStore and then opens ProductCreate with an _id of 0 in its bundle.
 */
package com.ixsalia.bpartner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.product.ProductCreate;
import com.ixsalia.util.SettingsStore;

class MemberListCreateListener implements View.OnClickListener {
    final MemberList memberList;

    MemberListCreateListener(MemberList memberList2) {
        this.memberList = memberList2;
    }

    public void onClick(View v) {
        ActivityTracker.trackEvent(this.memberList, "ixsalia_android_product_list_click_create");
        String tempProduct = this.memberList.searchInput.getText().toString().trim();
        SettingsStore settings = new SettingsStore(this.memberList);
        settings.setTempProductName(tempProduct);
        // The commit happens before startActivity, so the name is already written when the next
        // screen opens.
        settings.commit();
        Intent intent = new Intent();
        intent.setClass(this.memberList, ProductCreate.class);
        Bundle bundle = new Bundle();
        bundle.putLong("_id", 0);
        intent.putExtras(bundle);
        this.memberList.startActivity(intent);
    }
}
