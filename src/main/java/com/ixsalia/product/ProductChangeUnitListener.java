/*
 * Opens UnitList for a result with request code 2. Before launching, it stores
 * UnitList.KEY_FROM_PRODUCT = true in SettingsStore and commits it, so the flag is written before
 * UnitList starts and can read it.
 */
package com.ixsalia.product;

import android.content.Intent;
import android.view.View;

import com.ixsalia.unit.UnitList;
import com.ixsalia.util.SettingsStore;

class ProductChangeUnitListener implements View.OnClickListener {

    final ProductChange productChange;

    ProductChangeUnitListener(ProductChange productChange) {
        this.productChange = productChange;

    }

    @Override
    public void onClick(View v) {
        //点击跳转到商品单位编辑列表
        Intent intent=new Intent();

        // 标记从商品页面跳转到单位列表
        SettingsStore sp = new SettingsStore(productChange);
        sp.putBoolean(UnitList.KEY_FROM_PRODUCT, true);
        sp.commit();

        intent.setClass(productChange, UnitList.class);
        productChange.startActivityForResult(intent, 2);
    }
}
