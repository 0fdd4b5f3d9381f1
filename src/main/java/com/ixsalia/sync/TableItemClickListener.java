/*
 * Maps each row of the sync table menu to a list of database table names and opens Sync with that
 * list under the table_list extra. Rows 0 to 6 each build a fresh Intent for Sync; any other
 * position does nothing, and the list activity stays open underneath.
 */
package com.ixsalia.sync;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * “同步资料选单”列表项目的单击事件
 */
class TableItemClickListener implements AdapterView.OnItemClickListener {
  final TableListForSync tableList;

  TableItemClickListener(TableListForSync tableList) {
    this.tableList = tableList;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
                          long id) {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    switch (position) {
      // Row 0 sends 23 names: every table used by rows 1 to 6, plus the account, ads, autopost and
      // help tables with their doc tables, and t_lang.
      case 0:
        intent.setClass(tableList, Sync.class);
        bundle.putStringArray("table_list",
                new String[]{"t_account", "t_accountdoc", "t_ads", "t_adsdoc", "t_autopost",
                        "t_help", "t_helpdoc", "t_product", "t_productdoc",
                        "t_shop", "t_string", "t_user", "t_userchargedoc",
                        "t_bpartner", "t_warehouse", "t_stock", "t_window",
                        "t_window_access", "t_role", "t_charge_template",
                        "t_charge_item", "t_charge_item_doc","t_lang"});
        intent.putExtras(bundle);
        tableList.startActivity(intent);
        break;
      case 1:
        intent.setClass(tableList, Sync.class);
        bundle.putStringArray("table_list", new String[]{"t_product"});
        intent.putExtras(bundle);
        tableList.startActivity(intent);
        break;
      case 2:
        intent.setClass(tableList, Sync.class);
        bundle.putStringArray("table_list", new String[]{"t_bpartner"});
        intent.putExtras(bundle);
        tableList.startActivity(intent);
        break;
      // Row 3 sends warehouse and stock together.
      case 3:
        intent.setClass(tableList, Sync.class);
        bundle.putStringArray("table_list", new String[]{"t_warehouse", "t_stock"});
        intent.putExtras(bundle);
        tableList.startActivity(intent);
        break;
      case 4:
        intent.setClass(tableList, Sync.class);
        bundle.putStringArray("table_list", new String[]{"t_productdoc"});
        intent.putExtras(bundle);
        tableList.startActivity(intent);
        break;
      // Row 5 groups the window, window access, role, shop, string and user tables.
      case 5:
        intent.setClass(tableList, Sync.class);
        bundle.putStringArray("table_list",
                new String[]{"t_window", "t_window_access", "t_role", "t_shop", "t_string", "t_user"});
        intent.putExtras(bundle);
        tableList.startActivity(intent);
        break;
      // Row 6 groups the three charge tables with t_userchargedoc.
      case 6:
        intent.setClass(tableList, Sync.class);
        bundle.putStringArray("table_list",
                new String[]{"t_charge_template", "t_charge_item", "t_charge_item_doc", "t_userchargedoc"});
        intent.putExtras(bundle);
        tableList.startActivity(intent);
        break;
      default:
        break;
    }
  }
}
