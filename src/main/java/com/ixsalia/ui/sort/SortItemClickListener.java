/*
 * Reacts to a tap in the sort menu by building an SQL ORDER BY fragment from the tapped row's
 * sField and sSortValue, flipping that row's direction for the next tap and closing the popup. It
 * then checks the popup's context against a list of screens by class name and, on a match, passes
 * the clause to it and reloads. Product and partner name columns are qualified with their table
 * and sorted with COLLATE LOCALIZED; any other field name is used as written.
 */
package com.ixsalia.ui.sort;

import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.report.StatisticsByPartnerActivity;
import com.ixsalia.report.StatisticsByProductActivity;
import com.ixsalia.stock.StockList;
import com.ixsalia.stock.StockListWithNoPrice;

import java.util.HashMap;

class SortItemClickListener implements AdapterView.OnItemClickListener {
    SortItemClickListener(ProductPopupMenu owner) {
        this.owner = owner;
    }

    final ProductPopupMenu owner;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        HashMap<String, String> map = new HashMap<String, String>();
        // getItem returns the row map stored in the data list at that position.
        map = (HashMap<String, String>) owner.adapter.getItem(position);
        // A row without sField or sSortValue makes the equals calls below throw
        // NullPointerException.
        String sFieldName = map.get("sField");
        String sPositiveOrMinus = map.get("sSortValue");
        String sortTitle = map.get("sSortTitle");
        // E.g. sField "sProductName" with "asc" gives "order by [T_PRODUCTDOC].[sProductName]
        // COLLATE LOCALIZED asc"; a plain field such as "qty" with "desc" gives "order by qty
        // desc".
        if (sFieldName.equals("sProductName"))
            owner.orderClause = "order by [T_PRODUCTDOC].[" + sFieldName + "] COLLATE LOCALIZED "
                    + sPositiveOrMinus;
        else if (sFieldName.equals("sName"))
            owner.orderClause = "order by [T_BPARTNER].[" + sFieldName + "] COLLATE LOCALIZED "
                    + sPositiveOrMinus;
        else
            owner.orderClause = "order by " + sFieldName + " " + sPositiveOrMinus;
        // The clause above uses the current direction, then the row flips: an "asc" row sorts
        // ascending now and is relabelled descending with "desc" stored for the next tap. Any
        // value other than "asc" flips to "asc".
        if (sPositiveOrMinus.equals("asc")) {
            map.put("sSortValue", "desc");
            map.put("sSortTitle", "降序");
            owner.data.set(position, map);
        } else {
            map.put("sSortValue", "asc");
            map.put("sSortTitle", "升序");
            owner.data.set(position, map);
        }

        // The popup closes before the matching screen reloads.
        owner.popupWindow.dismiss();
        if(owner.context.getClass().getName().equals(owner.context.getClass() + ".StatisticsByProductActivity")){
            StatisticsByProductActivity statisticActivity = (StatisticsByProductActivity)owner.context;
            if(statisticActivity instanceof StatisticsByProductActivity){
                statisticActivity.setOrderClause(owner.orderClause);
                statisticActivity.reload();
            }
        }
        // Matching is by exact fully qualified class name, so a subclass of these screens is not
        // matched; for any other context nothing follows the dismiss.
        if(owner.context.getClass().getName().equals("com.ixsalia.report.StatisticsByProductActivity")){
            StatisticsByProductActivity statisticActivity = (StatisticsByProductActivity)owner.context;
            if(statisticActivity instanceof StatisticsByProductActivity){
                statisticActivity.setOrderClause(owner.orderClause);
                statisticActivity.reload();
            }
        }
        // Each block casts the context, hands it orderClause and calls reload, which is expected
        // to apply the new order.
        if(owner.context.getClass().getName().equals("com.ixsalia.report.StatisticsByPartnerActivity")){
            StatisticsByPartnerActivity statisticActivity = (StatisticsByPartnerActivity)owner.context;
            if(statisticActivity instanceof StatisticsByPartnerActivity){
                statisticActivity.setOrderClause(owner.orderClause);
                statisticActivity.reload();
            }
        }
        // The two stock screens are handled the same way as the report screens above.
        if(owner.context.getClass().getName().equals("com.ixsalia.stock.StockList")){
            StockList stockListActivity = (StockList)owner.context;
            if(stockListActivity instanceof StockList){
                stockListActivity.setOrderClause(owner.orderClause);
                stockListActivity.reload();
            }
        }
        if(owner.context.getClass().getName().equals("com.ixsalia.stock.StockListWithNoPrice")){
            StockListWithNoPrice stockListActivity = (StockListWithNoPrice)owner.context;
            if(stockListActivity instanceof StockListWithNoPrice){
                stockListActivity.setOrderClause(owner.orderClause);
                stockListActivity.reload();
            }
        }
    }
}
