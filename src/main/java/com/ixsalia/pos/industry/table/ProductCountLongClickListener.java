/*
 * A long press on a category button gives that category the next value from a shared three-digit
 * counter and saves it as the category's sort order. The category list is then reloaded.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;
import android.widget.Button;

import com.ixsalia.producttype.cache.ProductTypeDao;

class ProductCountLongClickListener implements View.OnLongClickListener {
    final FastFoodMainFrament fastFoodFrament;

    ProductCountLongClickListener(FastFoodMainFrament fastFoodFrament) {
        this.fastFoodFrament = fastFoodFrament;
    }

    @Override
    public boolean onLongClick(View v) {
        // The button's trimmed label is used as the key into categoryIdsByName, so the labels must
        // be unique.
        Button categoryButton = (Button) v;
        // 获取品类id

        if (fastFoodFrament.categoryDefaultValue == null) {
            // A null counter starts at "0", so the first long press stores "001".
            fastFoodFrament.categoryDefaultValue = "0";
        }
        String sTypeID = fastFoodFrament.categoryIdsByName.get(categoryButton.getText().toString().trim());

        // For example, "007" parses to 7 and becomes 8, and the padding below turns it into "008".
        int temp = Integer.parseInt(fastFoodFrament.categoryDefaultValue) + 1;
        // When the counter reaches 999 the fragment's categoryReload flag is set, but the counter
        // itself keeps counting.
        if (temp >= 999) {
            fastFoodFrament.categoryReload = true;
        }
        fastFoodFrament.categoryDefaultValue = temp + "";
        // Shorter values are zero-padded on the left to three digits, so stored strings compare in
        // the same order as their numbers up to 999.
        while (fastFoodFrament.categoryDefaultValue.length() < 3) {
            fastFoodFrament.categoryDefaultValue = "0" + fastFoodFrament.categoryDefaultValue;
        }
        ProductTypeDao dao = new ProductTypeDao(fastFoodFrament.getActivity());
        // sTypeID must parse as a long, and a label that is missing from the map fails here.
        dao.updateSortOrder(Long.parseLong(sTypeID), fastFoodFrament.categoryDefaultValue);
        dao.close();

        // Reloading the categories shows the new order.
        fastFoodFrament.loadCategories();
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }
}
