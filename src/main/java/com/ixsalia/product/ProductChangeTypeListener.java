/*
 * Opens AllTypeList for a result with request code 1. This code lets ProductChange's
 * onActivityResult tell a chosen type apart from the unit picker, which uses code 2.
 */
package com.ixsalia.product;

import android.content.Intent;
import android.view.View;

import com.ixsalia.producttype.AllTypeList;

class ProductChangeTypeListener implements View.OnClickListener {

    final ProductChange productChange;

    ProductChangeTypeListener(ProductChange productChange) {
        this.productChange = productChange;

    }

    @Override
    public void onClick(View v) {
        //点击跳转到商品类型列表
        Intent intent=new Intent();
        intent.setClass(productChange, AllTypeList.class);
        productChange.startActivityForResult(intent, 1);
    }
}
