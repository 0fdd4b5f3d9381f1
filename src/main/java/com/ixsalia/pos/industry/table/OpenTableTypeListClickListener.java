/*
 * Starts TableTypeList on click, using the fragment's host activity as the intent context and the
 * fragment itself to launch it.
 */
package com.ixsalia.pos.industry.table;

import android.content.Intent;
import android.view.View;

import com.ixsalia.table.TableTypeList;

/**
 * 打开餐台列表<br>
 */
class OpenTableTypeListClickListener implements View.OnClickListener {

    final DiningTableFrament fragment;

    OpenTableTypeListClickListener( DiningTableFrament fragment ) {
        this.fragment = fragment;
    }

    @Override
    public void onClick( View v ) {
        Intent intent = new Intent(fragment.getActivity(), TableTypeList.class);
        fragment.startActivity(intent);
    }
}
