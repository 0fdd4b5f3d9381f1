/*
 * On a long press of a category button, raises a counter that the activity keeps as a string of at
 * least three digits. It writes that value as the category's sort order through ProductTypeDao,
 * then reloads the categories.
 */
package com.ixsalia.pos.industry;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.ixsalia.producttype.cache.ProductTypeDao;

class CategoryLongClickListener implements View.OnLongClickListener {
    final PosActivitySimpleUI activity;

    CategoryLongClickListener(PosActivitySimpleUI simplePosActivity) {
        activity = simplePosActivity;
    }

    @Override
    public boolean onLongClick(View view) {
        Integer tag = (Integer) ((Button) view).getTag();
        int i = tag.intValue() + activity.categoryOffset;

        // The button tag plus categoryOffset indexes productTypes. When not all categories are
        // shown, an index equal to the list size is skipped and only true is returned.
        if (activity.showAllCategories || (i != activity.productTypes.size())) {
            if (TextUtils.isEmpty(activity.sortIndex)) {
                activity.sortIndex = "0";
            }
            String typeId = activity.productTypes.get(i).get("id");
            int j;
            try {
                j = Integer.parseInt(activity.sortIndex);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                j = 0;
            }
            j++;
            // The flag is set once the counter reaches 999, but the counter keeps counting and is
            // still written.
            if (j >= 999) {
                activity.sortIndexOverflow = true;
            }
            activity.sortIndex = (j + "");
            // pad the sort index to three digits
            while (activity.sortIndex.length() < 3) {
                activity.sortIndex = ("0" + activity.sortIndex);
            }
            ProductTypeDao productTypeDao = new ProductTypeDao(activity);

            productTypeDao.updateSortOrder(Long.parseLong(typeId), activity.sortIndex);
            productTypeDao.close();
            activity.reloadProductTypes();
            return true;
        }
        return true;
    }
}
