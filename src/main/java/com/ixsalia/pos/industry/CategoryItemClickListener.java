/*
 * Handles picking a top-level category from a list. It marks the position in the category
 * selector, sets the title from the category name, loads that category's fields into the
 * sub-category list and rebuilds the product grid for the whole category. The names array,
 * field-id map, adapters and product list are all stored on the shared activity, where the
 * sub-category listener later reads them by position.
 */
package com.ixsalia.pos.industry;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.adapter.HorizontalListAdapter;
import com.ixsalia.pos.adapter.ProductGridAdapter;
import com.ixsalia.pos.data.SaleDataHelper;
import com.ixsalia.producttype.cache.ProductTypeDao;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择一级产品分类的相应事件
 */
class CategoryItemClickListener implements AdapterView.OnItemClickListener {
    PosActivity activity;
    CategoryItemClickListener(PosActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
        activity.categorySelector.setSelectable(true);
        // The index stored here is what SubCategoryItemClickListener reads back through
        // getSelectedIndex to build its title.
        activity.categorySelector.setSelectedIndex(position);
        System.out.println("SelectedIndex  " + position);

        // An empty sub-category name is passed because no sub-category has been picked yet.
        activity.categoryTitleView.setText(activity.buildCategoryTitle(activity, activity.categoryNames[position], ""));
        activity.fieldIdMap = new HashMap<String, String>();

        ProductTypeDao categoryDao = new ProductTypeDao(activity);
        Cursor c = categoryDao.queryFields(activity.categoryIdMap.get(activity.categoryNames[position]), false);
        // Rows are copied in cursor order. The name at index k becomes the label at position k of
        // the sub-category list, and fieldIdMap maps that label to its _id.
        activity.subCategoryNames = new String[c.getCount()];
        int i = 0;
        while (c.moveToNext()) {
            activity.subCategoryNames[i] = c.getString(c.getColumnIndex("sFieldName"));
            activity.fieldIdMap.put(activity.subCategoryNames[i], c.getString(c.getColumnIndex("_id")));
            i++;
        }
        c.close();
        categoryDao.release();

        // i counts the rows read. When the category has no fields, the list is hidden and the
        // empty placeholder view is shown instead.
        if (i > 0) {
            activity.subCategoryList.setVisibility(View.VISIBLE);
            activity.emptySubCategoryView.setVisibility(View.INVISIBLE);
        } else {
            activity.subCategoryList.setVisibility(View.INVISIBLE);
            activity.emptySubCategoryView.setVisibility(View.VISIBLE);
        }

        // Each click builds a fresh adapter over the new names array and binds the sub-category
        // click listener to the list again.
        activity.subCategoryAdapter = new HorizontalListAdapter(activity,R.layout.pos_main_horizontal_listview_item, activity.subCategoryNames);
        activity.subCategoryList.setAdapter(activity.subCategoryAdapter);
        activity.subCategoryAdapter.setListView(activity.subCategoryList);
        activity.subCategoryList.setOnItemClickListener(activity.subCategoryClickListener);

        if (activity.gridProducts != null) { activity.gridProducts.clear(); }
        activity.gridProducts = new ArrayList<HashMap<String, String>>();
        SaleDataHelper helper = new SaleDataHelper(activity);
        // Until a sub-category is chosen, the grid shows the products of the whole category.
        activity.gridProducts = helper.getProductsByCategory(activity.categoryIdMap.get(activity.categoryNames[position]));
        helper.release();

        // The adapter is built on the same list stored in gridProducts, so grid positions index
        // into that list.
        activity.productGridAdapter = new ProductGridAdapter(activity, activity.gridProducts, R.layout.pos_main_gridview_item);
        activity.productGrid.setAdapter(activity.productGridAdapter);
        activity.productGridAdapter.setGridView(activity.productGrid);
        activity.productGrid.setOnItemClickListener(activity.productClickListener);
    }
};
