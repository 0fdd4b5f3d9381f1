/*
 * Handles a tap on a top-level category button. It marks that button as selected, loads the
 * category's sub-categories into the second row of buttons, and loads the category's products into
 * the product buttons. The name-to-id map it fills is what ProductTypeProductsClickListener later
 * uses to resolve a sub-category button's text. The page fields it sets are the ones the paging
 * listeners move from.
 */
package com.ixsalia.pos.industry.table;

import android.database.Cursor;
import android.view.View;
import android.widget.Button;

import com.ixsalia.producttype.cache.ProductTypeDao;
import com.ixsalia.pos.data.SaleDataHelper;

import java.util.ArrayList;
import java.util.HashMap;

class ProductTypeClickListener implements View.OnClickListener {
    final FastFoodMainFrament fragment;

    ProductTypeClickListener(FastFoodMainFrament fastFoodMainFrament) {
        this.fragment = fastFoodMainFrament;
    }

    @Override
    public void onClick(View v) {
        Button b = (Button) v;
        if (b != null && b.getText() != null) {
            // The sub-category map is reset before the name is checked, so even an unknown name
            // leaves it empty.
            this.fragment.secondCategoryIdsByName = new HashMap();
            String sProductType = b.getText().toString();
            if (this.fragment.categoryIdsByName.get(sProductType) != null) {
                // Button B is the tapped category button and button A is the companion kept in its
                // tag. The previous pair is hidden and deselected before the new pair is shown.
                if (this.fragment.reserveButtonA != null) {
                    this.fragment.reserveButtonA.setVisibility(View.INVISIBLE);
                }
                if (this.fragment.reserveButtonB != null) {
                    this.fragment.reserveButtonB.setSelected(false);
                }
                this.fragment.reserveButtonB = b;
                this.fragment.reserveButtonB.setSelected(true);
                // The tag must hold a Button, because it is cast and made visible without a check.
                this.fragment.reserveButtonA = (Button) b.getTag();
                this.fragment.reserveButtonA.setVisibility(View.VISIBLE);
                ProductTypeDao productTypeDao = new ProductTypeDao(this.fragment.getActivity());
                Cursor c = productTypeDao.querySubTypes(this.fragment.categoryIdsByName.get(sProductType), false);
                // The array is sized from the cursor's row count and filled in row order. A
                // repeated name appears twice in the array, but the map keeps the id of its last
                // row.
                this.fragment.secondCategoryNames = new String[c.getCount()];
                int i = 0;
                while (c.moveToNext()) {
                    this.fragment.secondCategoryNames[i] = c.getString(c.getColumnIndex("sFieldName"));
                    this.fragment.secondCategoryIdsByName.put(this.fragment.secondCategoryNames[i], c.getString(c.getColumnIndex("_id")));
                    i++;
                }
                c.close();
                productTypeDao.close();
                this.fragment.secondCategoryPage = this.fragment.bindStringsToButtons(this.fragment.secondCategoryButtons, this.fragment.secondCategoryNames);
                // The new sub-category buttons get categoryClick as their listener once their
                // names are bound.
                this.fragment.setButtonListener(this.fragment.secondCategoryButtons, this.fragment.categoryClick);
                // Clearing empties the old list object itself, for anyone else holding it too,
                // before the field is given the products of the chosen category.
                if (this.fragment.productList != null) {
                    this.fragment.productList.clear();
                }
                this.fragment.productList = new ArrayList();
                SaleDataHelper helper = new SaleDataHelper(this.fragment.getActivity());
                this.fragment.productList = helper.getProductsByCategory(this.fragment.categoryIdsByName.get(sProductType));
                helper.close();
                if (this.fragment.productList != null) {
                    this.fragment.productEndIndex = this.fragment.productList.size();
                }
                // The product buttons show the category's products, and the returned page index
                // becomes the start point for product paging.
                this.fragment.productPage = this.fragment.bindListToButtons(this.fragment.productButtons, this.fragment.productList);
            }
        }
    }
}
