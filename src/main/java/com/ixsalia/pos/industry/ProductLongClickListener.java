/*
 * Long-pressing a product button switches it between status 600001 and 600002, updating its label,
 * its clickability, the tag map and the stored product status through SaleDataHelper.
 */
package com.ixsalia.pos.industry;

import android.view.View;
import android.widget.Button;

import com.ixsalia.pos.data.SaleDataHelper;

import java.util.HashMap;

class ProductLongClickListener implements View.OnLongClickListener
{

  final PosActivity activity;

  ProductLongClickListener(PosActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public boolean onLongClick(View view)
  {

    if (!activity.tasteMode)
    {
      HashMap<String, String> hashMap = (HashMap<String, String>) view.getTag();
      String nProductID = hashMap.get("nProductID");
      String nStatus = hashMap.get("nProductStatus");
      // Status 600001 turns into 600002 with the sold-out label, and the button stops taking
      // clicks; switching back rebuilds the label as name, newline, price.
      if ("600001".equals(nStatus))
      {
        nStatus = "600002";
        ((Button) view).setText(activity.toSoldOutText(((Button) view).getText()
            .toString().trim()));
        view.setClickable(false);
      } else if ("600002".equals(nStatus))
      {
        nStatus = "600001";
        ((Button) view).setText((new StringBuilder(String.valueOf(hashMap.get("sProductName")))).append("\n").append(hashMap.get("fPrice")).toString());
        view.setClickable(true);
      }
      // Any other status is written back and stored unchanged.
      hashMap.put("nProductStatus", nStatus);
      SaleDataHelper helper = new SaleDataHelper(activity);
      helper.updateProductStatus(nStatus, nProductID);
      helper.close();
    }
    // Returning true consumes the long press, also in taste mode, where nothing changes.
    return true;
  }
}
