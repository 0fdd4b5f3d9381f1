/*
 * Opens the detail screen for a tapped member. The row map at the tapped position in the list
 * view's data gives the member id under "_id", unboxed from a Long. The id is passed to
 * MemberInformation under the same key, and the list screen is finished.
 */
package com.ixsalia.member;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class MemberSettingItemClickListener implements AdapterView.OnItemClickListener {
    final MemberSetting owner;

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
            long id) {
        long mId = (Long) ((Map) owner.listView.getList().get(position)).get("_id");
        Intent intent = new Intent();
        intent.setClass(owner, MemberInformation.class);
        Bundle bundle = new Bundle();
        bundle.putLong("_id", mId);
        intent.putExtras(bundle);
        owner.startActivity(intent);
        owner.finish();
    }

    MemberSettingItemClickListener(MemberSetting owner) {
        this.owner = owner;
    }
}
