/*
 * Handles a tap on a product type row. It reads the type id from the row's cursor and writes the
 * product-type-edit order type to settings. It then uses the saved window id to pick what happens
 * next. Most of the matched ids hand the type id back to the caller as the activity result and
 * close the list, while "1242" opens the type edit screen on top of it. Any other id does nothing
 * past the settings write.
 */
package com.ixsalia.milestone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;
import com.ixsalia.stock.StockList;
import com.ixsalia.stock.StockListWithNoPrice;
import com.ixsalia.ui.listview.CursorListAdapter;
import com.ixsalia.ui.listview.PageListView;

/**
 * 点击商品分类
 */
class ProductTypeItemClickListener implements AdapterView.OnItemClickListener
{
  final productTypeList list;
  
  ProductTypeItemClickListener(productTypeList list)
  {
    this.list = list;
  }
  
  @Override
  public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
  {
    ActivityTracker.trackEvent(list, "ixsalia_android_product_type_list_click_item");
    Cursor cursor = ((CursorListAdapter)((PageListView)list.findViewById(R.id.ptl_lv)).getAdapter()).getCursor();
    // moveToFirst then move(position) lands on row index position; for example, position 3 moves
    // three rows past row 0.
    cursor.moveToFirst();
    cursor.move(position);
    long typeId = cursor.getLong(cursor.getColumnIndex("_id"));
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    SharedPreferences settings = list.getSharedPreferences("settings", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = settings.edit();
    editor.putString("order_type", list.getString(R.string.order_type_product_type_edit));
    editor.commit();
    // Reads back the value just committed, so orderType holds the edit type.
    productTypeList.orderType = settings.getString("order_type", list.getString(R.string.order_type_sell_out));
    // The "1102" default matches none of the branches below. The checks are separate ifs, but a
    // string equals at most one literal, so at most one branch runs.
    productTypeList.searchKeyword = settings.getString("sWindowID", "1102");
    if ((productTypeList.searchKeyword.equals("1213")) || (productTypeList.searchKeyword == "1213"))
    {
      // The intent is not started here. setResult carries it, with the type id under "_id", back
      // to the screen that started this list for a result.
      intent.setClass(list, StockList.class);
      bundle.putLong("_id", typeId);
      intent.putExtras(bundle);
      list.setResult(Activity.RESULT_OK, intent);
      list.finish();
    }
    if ((productTypeList.searchKeyword.equals("1233")) || (productTypeList.searchKeyword == "1233"))
    {
      intent.setClass(list, StockListWithNoPrice.class);
      bundle.putLong("_id", typeId);
      intent.putExtras(bundle);
      list.setResult(Activity.RESULT_OK, intent);
      list.finish();
    }
    // These window ids return a result intent aimed at the product operation screen.
    if ((productTypeList.searchKeyword.equals("1200")) || (productTypeList.searchKeyword == "1200") || (productTypeList.searchKeyword.equals("1205")) || (productTypeList.searchKeyword.equals("1206")) || (productTypeList.searchKeyword.equals("1208")) || (productTypeList.searchKeyword.equals("1209")) || (productTypeList.searchKeyword.equals("1239")) || (productTypeList.searchKeyword.equals("1240")) || (productTypeList.searchKeyword.equals("1211")) || (productTypeList.searchKeyword.equals("1212")) || (productTypeList.searchKeyword.equals("1235")) || (productTypeList.searchKeyword.equals("1236")))
    {
      intent.setClass(list, productOperationActivity.class);
      bundle.putLong("_id", typeId);
      intent.putExtras(bundle);
      list.setResult(Activity.RESULT_OK, intent);
      list.finish();
    }
    // Unlike the branches above, this one starts the edit screen itself, sets no result and leaves
    // the list open.
    if ((productTypeList.searchKeyword.equals("1242")) || (productTypeList.searchKeyword == "1242"))
    {
      bundle.putLong("_id", typeId);
      intent.putExtras(bundle);
      intent.setClass(list, ProductType_Change.class);
      list.startActivity(intent);
    }
  }
}
