/*
 * Handles picking a sub-category. It marks the sub-category selected, sets the title from the
 * selected top category and this sub-category, queries the products of the matching field id,
 * copies each row into a map and binds a new product grid adapter over the result. It relies on
 * categoryNames, categorySelector, subCategoryNames and fieldIdMap having already been set on the
 * shared activity when a category was chosen.
 */
package com.ixsalia.pos.industry;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.pos.adapter.ProductGridAdapter;
import com.ixsalia.pos.data.SaleDataHelper;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择二级产品分类的相应事件
 */
class SubCategoryItemClickListener implements AdapterView.OnItemClickListener {
    PosActivity activity;
    SubCategoryItemClickListener(PosActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.subCategoryAdapter.setSelectable(true);
        activity.subCategoryAdapter.setSelectedIndex(position);
        // The top category comes from the selector's stored index, so a category must have been
        // picked before any sub-category click.
        activity.categoryTitleView.setText(activity.buildCategoryTitle(activity, activity.categoryNames[activity.categorySelector.getSelectedIndex()], activity.subCategoryNames[position]));

        SaleDataHelper helper = new SaleDataHelper(activity);
        // The sub-category label at this position is looked up in fieldIdMap to get the field id
        // used by the query.
        Cursor c = helper.queryProductsByType(activity.fieldIdMap.get(activity.subCategoryNames[position]));

        if (activity.gridProducts != null) {
            activity.gridProducts.clear();
        }
        activity.gridProducts = new ArrayList<HashMap<String, String>>();
        int i = 0;
        HashMap<String, String> hashMap = null;
        while (c.moveToNext()) {
            hashMap = new HashMap();
            hashMap.put("nProductID", c.getString(c.getColumnIndex("_id")));
            // The sale price is formatted to PosSettings.decimalPlaces and stored as text under
            // fPrice, so the grid shows the value as formatted here.
            hashMap.put("fPrice", "" + NumberUtil.formatDecimal(c.getDouble(c.getColumnIndex("fSalePrice")), PosSettings.decimalPlaces));
            hashMap.put("sProductName", c.getString(c.getColumnIndex("sProductName")));
            hashMap.put("sBarcode", c.getString(c.getColumnIndex("sBarcode")));
            hashMap.put("nProductUnit", c.getString(c.getColumnIndex("nProductUnit")));

            activity.gridProducts.add(hashMap);
            i++;
        }
        // The cursor and helper are released before binding, because the maps already hold copies
        // of the column values.
        c.close();
        helper.release();

        activity.productGridAdapter = new ProductGridAdapter(activity, activity.gridProducts, R.layout.pos_main_gridview_item);
        // 绑定产品项事件
        activity.productGrid.setAdapter(activity.productGridAdapter);
        activity.productGridAdapter.setGridView(activity.productGrid);
        activity.productGrid.setOnItemClickListener(activity.productClickListener);
    }
};
