/*
 * Long-pressing a category button raises a running sort number, stores it as that category's sort
 * order through ProductTypeDao and reloads the category list.
 */
package com.ixsalia.pos.industry;

import android.view.View;
import android.widget.Button;

import com.ixsalia.producttype.cache.ProductTypeDao;

class ItemCountLongClickListener implements View.OnLongClickListener
{

  final PosActivity activity;

  ItemCountLongClickListener(PosActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public boolean onLongClick(View view)
  {

    Button ibtn = (Button) view;
    if (activity.categorySortNo == null)
      activity.categorySortNo = "0";
    // The category ID is looked up by the button's trimmed label text.
    String categoryID = activity.categoryIdMap.get(ibtn.getText().toString().trim());
    int i = Integer.parseInt(activity.categorySortNo) + 1;
    if (i >= 999)
      activity.sortNoOverflow = true;
    // The number is zero-padded to three digits, so "7" becomes 8 and then "008". From 999 on,
    // sortNoOverflow is set, and values such as "1000" stay unpadded.
    activity.categorySortNo = (new StringBuilder(String.valueOf(i))).toString();
    // 补足三位数字
    while (activity.categorySortNo.length() < 3)
      activity.categorySortNo = (new StringBuilder("0")).append(activity.categorySortNo).toString();

    ProductTypeDao type = new ProductTypeDao(activity);
    type.setSortOrder(Long.parseLong(categoryID),
        activity.categorySortNo);
    type.close();

    activity.reloadCategories();
    return true;
  }
}
