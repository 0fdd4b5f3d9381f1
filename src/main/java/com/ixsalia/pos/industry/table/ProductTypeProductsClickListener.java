/*
 * Handles a tap on a sub-category button. The button text is looked up in the name-to-id map built
 * by ProductTypeClickListener, and that sub-category's products are read from the database into a
 * fresh list of string maps. The list is then bound to the product buttons, with its size and the
 * returned page index stored for paging.
 */
package com.ixsalia.pos.industry.table;

import android.database.Cursor;
import android.view.View;
import android.widget.Button;

import com.ixsalia.pos.NumberUtil;
import com.ixsalia.pos.PosSettings;
import com.ixsalia.pos.data.SaleDataHelper;

import java.util.ArrayList;
import java.util.HashMap;

class ProductTypeProductsClickListener implements View.OnClickListener {
    final FastFoodMainFrament fragment;

    ProductTypeProductsClickListener(FastFoodMainFrament fastFoodMainFrament) {
        this.fragment = fastFoodMainFrament;
    }

    @Override
    public void onClick(View v) {
        Button b = (Button) v;
        if (b != null && b.getText() != null) {
            String pn = b.getText().toString();
            HashMap<String, String> item = null;
            SaleDataHelper helper = new SaleDataHelper(this.fragment.getActivity());
            Cursor cursor = helper.queryProductsByType((String) this.fragment.secondCategoryIdsByName.get(pn));
            // The old list is emptied in place and replaced, so the fragment ends up holding only
            // this sub-category's rows.
            if (this.fragment.productList != null) {
                this.fragment.productList.clear();
            }
            this.fragment.productList = new ArrayList();
            int i = 0;
            while (cursor.moveToNext()) {
                // Each row becomes one map with string values, and the sale price is formatted to
                // PosSettings.decimalPlaces before it is stored.
                item = new HashMap();
                item.put("nProductID", cursor.getString(cursor.getColumnIndex("_id")));
                item.put("nProductType", cursor.getString(cursor.getColumnIndex("nProductType")));
                item.put("fPrice", new StringBuilder(String.valueOf(NumberUtil.formatDecimal(cursor.getDouble(cursor.getColumnIndex("fSalePrice")), PosSettings.decimalPlaces))).toString());
                item.put("sProductName", cursor.getString(cursor.getColumnIndex("sProductName")));
                item.put("sProductNumber", cursor.getString(cursor.getColumnIndex("sProductNumber")));
                item.put("sBarcode", cursor.getString(cursor.getColumnIndex("sBarcode")));
                item.put("nProductUnit", cursor.getString(cursor.getColumnIndex("nProductUnit")));
                this.fragment.productList.add(item);
                i++;
            }
            cursor.close();
            helper.close();
            if (this.fragment.productList != null) {
                // productEndIndex records how many rows were read, so 12 products give 12.
                this.fragment.productEndIndex = this.fragment.productList.size();
            }
            this.fragment.productPage = this.fragment.bindListToButtons(this.fragment.productButtons, this.fragment.productList);
        }
    }
}
