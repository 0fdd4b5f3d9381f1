/*
 * Handles a tap on a product row in MemberSetting. It reads the row's _id from the list adapter's
 * cursor. Depending on the type code stored in SettingsStore, it then either opens ProductChange
 * to edit that product or returns the id to the calling activity and closes. Both branches end
 * with SettingsStore being committed.
 */
package com.ixsalia.product;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.ui.listview.CursorListAdapter;
import com.ixsalia.util.SettingsStore;
import com.analytics.agent.ActivityTracker;

class MemberSettingItemClickListener implements AdapterView.OnItemClickListener {

    final MemberSetting memberSetting;

    MemberSettingItemClickListener(MemberSetting memberSetting) {
        this.memberSetting = memberSetting;

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityTracker.onEvent(memberSetting, "ixsalia_android_product_list_click_item");
        // The cursor belongs to the adapter, so it is repositioned here first. moveToFirst
        // followed by move(position) lands on the tapped row; for example, position 3 reaches row
        // index 3.
        Cursor cursor = ((CursorListAdapter) memberSetting.productListView.getAdapter()).getCursor();
        cursor.moveToFirst();
        cursor.move(position);
        long _id = cursor.getLong(cursor.getColumnIndex("_id"));

        SettingsStore sp = new SettingsStore(memberSetting);
        // The static typeCode is reloaded from settings on every tap, so the branch below always
        // follows the latest stored value.
        MemberSetting.typeCode = sp.getTypeCode();

        // 编码为1200或1303时，跳转到编辑商品页面；否则返回选中的商品ID。
        if (MemberSetting.typeCode.equals("1200") || MemberSetting.typeCode == "1200"
                || MemberSetting.typeCode.equals("1303") || MemberSetting.typeCode == "1303") {
            Intent intent = new Intent();
            // 跳转到编辑商品页面
            intent.setClass(memberSetting, ProductChange.class);
            Bundle bundle = new Bundle();
            bundle.putLong("_id", _id);

            intent.putExtras(bundle);
            memberSetting.startActivity(intent);
        } else {
            // Reuses the launching intent, so the result keeps its original extras and gains _id.
            // The id is also persisted through setProductId.
            Intent intent = memberSetting.getIntent();
            sp.setProductId(_id);
            sp.commit();
            // 将选中的商品ID返回
            Bundle bundle = new Bundle();
            bundle.putLong("_id", _id);
            //将数据放入intent
            intent.putExtras(bundle);
            memberSetting.setResult(Activity.RESULT_OK, intent);
            memberSetting.finish();
        }
        sp.commit();
    }
}
