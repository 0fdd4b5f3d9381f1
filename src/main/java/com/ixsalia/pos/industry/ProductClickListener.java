/*
 * Handles taps on the product grid in two modes. In taste mode the tapped taste is toggled on the
 * selected order row and its price is added or removed; otherwise the tapped product is added to
 * the order unless its status blocks it. An order row's taste field holds tastes joined by plus
 * signs.
 */
package com.ixsalia.pos.industry;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.pos.data.PromotionCalculator;

import java.util.HashMap;

class ProductClickListener implements View.OnClickListener
{

  final PosActivity activity;

  ProductClickListener(PosActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    long startTime = System.currentTimeMillis();
    if (activity.panelShown)
      activity.hidePanel();
    if (activity.tasteMode)
    {
      // 点击productGridView中的“加料”按钮之后进行的操作。
      HashMap<String, Object> item = null;
      int selectedPosition = -1;
      double temptastePrice = 0.0D;
      String tastePrice = "";
      String showtaste = "";
      if (activity.orderAdapter != null)
        selectedPosition = activity.orderAdapter.getSelectedPosition();
      // A row must be selected in orderAdapter and the order must be non-empty; otherwise a toast
      // asks for a dish.
      if (selectedPosition >= 0 && activity.orderItems != null && activity.orderItems.size() != 0)
      {
        item = activity.orderItems.get(selectedPosition);
        HashMap<String, String> hashTaste = (HashMap) view.getTag();
        showtaste = (String) item.get("taste");
        tastePrice = hashTaste.get("tastePrice");
        if (tastePrice != null && !"".equals(tastePrice))
          temptastePrice = Double.parseDouble(tastePrice);
        String taste = hashTaste.get("taste");
        if (showtaste == null || "".equals(showtaste))
        {
          item.put("taste", taste);
        } else
        {
          // Padding both ends with plus signs makes the search match whole tastes only: with
          // "A+BC" and taste "B", no "+B+" is found in "+A+BC+", so the result is "A+BC+B".
          String padded = "+" + showtaste + "+";
          if (!padded.contains("+" + taste + "+"))
          {
            showtaste = (new StringBuilder(String.valueOf(showtaste))).append("+")
                .append(taste).toString();
          } else
          {
            // The chosen taste is removed with its separator; removing the sole taste clears it.
            String rest = padded.replace("+" + taste + "+", "+");
            showtaste = rest.length() > 1 ? rest.substring(1, rest.length() - 1) : null;
            // Negating the price makes the removal subtract what adding the taste charged.
            temptastePrice = -temptastePrice;
          }
          item.put("taste", showtaste);

        }
        // Only a non-zero price change recalculates promotions for the selected row and redraws
        // the order; a taste without a price changes only the text.
        if (temptastePrice != 0.0D)
        {
          activity.addTastePrice(item, temptastePrice);
          activity.promotionCalculator = PromotionCalculator.getInstance(activity);
          activity.promotionCalculator.applyItemPromotions(activity.orderItems, selectedPosition);
          activity.refreshOrderView();
        }

        // The selected position is sent to orderHandler as the message code.
        if (selectedPosition >= 0 && activity.orderHandler != null)
          activity.orderHandler.sendEmptyMessage(selectedPosition);
      } else
      {
        Toast.makeText(activity, activity.getString(R.string.Pos_select_dishes), Toast.LENGTH_SHORT)
            .show();
      }
    } else
    {
      // 点击productGridView中的除“加料”以外的按钮之后进行的操作。
      HashMap<String, String> hashMap = (HashMap<String, String>) view.getTag();
      // Views without a tag are ignored. Status 600002, which is the value
      // ProductLongClickListener sets when it gives a button the sold-out label, only shows the
      // sell-out tip.
      if (hashMap != null)
        if ("600002".equals(hashMap.get("nProductStatus")))
          Toast.makeText(activity, activity.getString(R.string.pos_sell_out_tip), Toast.LENGTH_SHORT).show();
        else
        {
          activity.addProduct(hashMap);
          System.out.println((new StringBuilder("oclPosProductListClickListener ")).append(System.currentTimeMillis() - startTime).toString());
        }
    }
  }
}
