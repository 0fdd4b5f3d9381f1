/*
 * Loads the products of the category named on the clicked button and makes them the activity's
 * grid data. The button text is looked up in the activity's fieldIdMap to get the type id for the
 * query. Each result row is copied into a map of string fields, and the new list replaces
 * gridProducts. The product count and page buttons are then reset from the new list, so paging
 * starts over for the new category.
 */
package com.ixsalia.pos.industry;

import android.database.Cursor;
import android.view.View;
import android.widget.Button;

import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.pos.data.SaleDataHelper;

import java.util.ArrayList;
import java.util.HashMap;

class ProductSearchClickListener implements View.OnClickListener {


    ProductSearchClickListener(PosActivity activity){
        this.activity = activity;
    }

    final PosActivity activity;

    @Override
    public void onClick(View view) {
        // The view must be a Button; any other view makes this cast throw.
        Button button = (Button) view;
        if (null == button || null == button.getText()) {
            return;
        }
        String categoryName = button.getText().toString();
        SaleDataHelper helper = new SaleDataHelper(activity);
        Cursor c = helper.queryProductsByType(activity.fieldIdMap.get(categoryName));

        // Emptying the old list before replacing it means any other holder of that reference also
        // sees no products.
        if (null != activity.gridProducts) {
            activity.gridProducts.clear();
        }
        activity.gridProducts = new ArrayList<HashMap<String, String>>();

        int productCount = 0;
        while (c.moveToNext()) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("nProductID", c.getString(c.getColumnIndex("_id")));
            map.put("nProductType", c.getString(c.getColumnIndex("nProductType")));
            // The sale price is stored as text, formatted to the configured number of decimal
            // places.
            map.put("fPrice", "" + NumberUtil.formatDecimal(
                    c.getDouble(c.getColumnIndex("fSalePrice")),
                    PosSettings.decimalPlaces));
            map.put("sProductName", c.getString(c.getColumnIndex("sProductName")));
            map.put("sProductNumber", c.getString(c.getColumnIndex("sProductNumber")));
            map.put("sBarcode", c.getString(c.getColumnIndex("sBarcode")));
            map.put("nProductUnit", c.getString(c.getColumnIndex("nProductUnit")));
            map.put("nProductStatus", c.getString(c.getColumnIndex("nProductStatus")));
            map.put("sProductDescription", c.getString(c.getColumnIndex("sProductDescription")));

            activity.gridProducts.add(map);
            productCount += 1;
        }

        c.close();
        helper.close();

        if (null != activity.gridProducts) {
            activity.productCount = activity.gridProducts.size();
        }

        activity.productPage = activity.resetPageButtons(activity.pagingButtons, activity.gridProducts);
    }

}
