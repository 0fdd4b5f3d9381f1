/*
 * Reacts to a top-level category button. It moves the selected state from the previous button to
 * this one, shows the marker button stored in this button's tag, loads the category's fields as
 * sub-categories and reloads the product grid. Every result is written into fields of the shared
 * activity, so each click replaces the field-id map, the sub-category view holder and the grid
 * adapter.
 */
package com.ixsalia.pos.industry;

import android.database.Cursor;
import android.view.View;
import android.widget.Button;

import com.ixsalia.pos.data.SaleDataHelper;
import com.ixsalia.producttype.cache.ProductTypeDao;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择一级产品分类的相应事件
 */
class CategoryButtonClickListener implements View.OnClickListener {
    PosActivity activity;
    CategoryButtonClickListener(PosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Button selectedBtn = (Button) v;
        if (selectedBtn == null || selectedBtn.getText() == null) {
            return;
        }
        // The field-id map is replaced before the category check, so even an unknown category name
        // leaves the activity with an empty map.
        activity.fieldIdMap = new HashMap<String, String>();
        String categoryName = selectedBtn.getText().toString();
        // The button text is the key into categoryIdMap. A label with no id stops here, before any
        // selection state or view changes.
        if (activity.categoryIdMap.get(categoryName) == null) {
            return;
        }

        if (activity.selectedCategoryButton != null) {
            activity.selectedCategoryButton.setVisibility(View.INVISIBLE);
        }

        if (activity.categoryButton != null) {
            activity.categoryButton.setSelected(false);
        }

        activity.categoryButton = selectedBtn;
        activity.categoryButton.setSelected(true);

        // Each category button carries its marker button as its view tag. The previous marker is
        // hidden above before this one is shown.
        activity.selectedCategoryButton = (Button) (selectedBtn.getTag());
        activity.selectedCategoryButton.setVisibility(View.VISIBLE);

        ProductTypeDao categoryDao = new ProductTypeDao(activity);
        Cursor c = categoryDao.queryFields(activity.categoryIdMap.get(categoryName), false);
        // The array is sized from the cursor count and filled in cursor order, and each field name
        // is mapped to its _id. For example, rows (Hot, 7) and (Cold, 9) give names [Hot, Cold]
        // and map Hot to 7 and Cold to 9.
        activity.subCategoryNames = new String[c.getCount()];
        int i = 0;
        while (c.moveToNext()) {
            activity.subCategoryNames[i] = c.getString(c.getColumnIndex("sFieldName"));
            activity.fieldIdMap.put(activity.subCategoryNames[i], c.getString(c.getColumnIndex("_id")));
            i++;
        }
        // The cursor and the dao are released before the sub-category views are built from the
        // copied names.
        c.close();
        categoryDao.release();

        activity.subCategoryHolder = activity.createSubCategoryView(activity.subCategoryContainer, activity.subCategoryNames);
        activity.refreshSubCategoryView(activity.subCategoryContainer, activity.subCategoryState);

        if (activity.gridProducts != null) {
            activity.gridProducts.clear();
        }
        activity.gridProducts = new ArrayList<HashMap<String, String>>();
        SaleDataHelper helper = new SaleDataHelper(activity);
        activity.gridProducts = helper.getProductsByCategory(activity.categoryIdMap.get(categoryName));

        helper.release();
        // productCount is updated only when the helper returns a list, so a null result keeps the
        // previous count.
        if (activity.gridProducts!=null) {
            activity.productCount = activity.gridProducts.size();
        }
        activity.productGridResult = activity.createProductGridAdapter(activity.productGridContainer, activity.gridProducts);

    }
};
