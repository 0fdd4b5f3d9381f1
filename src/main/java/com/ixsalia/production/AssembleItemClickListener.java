/*
 * Loads a tapped row of the item list back into the form for editing. It reads the row's map from
 * the list adapter and copies the order, warehouse and component fields into their views by key.
 * It then records the row index and shows the item page.
 */
package com.ixsalia.production;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import com.d.a.Analytics;

import java.util.HashMap;

class AssembleItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final Assemble_Template activity;

    AssembleItemClickListener(Assemble_Template activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int nIndex, long id)
    {
        Analytics.onEvent(activity, "ixsalia_android_assemble_click_item_click");
        // The adapter is re-read from the list view on each tap, so the cached itemAdapter matches
        // the list being displayed.
        activity.itemAdapter = (SimpleAdapter)activity.itemListView.getAdapter();
        HashMap map = new HashMap();
        // Keys read below must match those used when the rows are built; a missing key yields
        // null, which setText shows as empty text.
        map = (HashMap)activity.itemAdapter.getItem(nIndex);
        activity.orderNoText.setText((CharSequence)map.get("orderNo"));
        activity.warehouseText.setText((CharSequence)map.get("warehouseName"));
        activity.itemNoEdit.setText((CharSequence)map.get("itemNo"));
        activity.componentIdText.setText((CharSequence)map.get("ProductID"));
        activity.componentText.setText((CharSequence)map.get("ProductName"));
        activity.componentQtyEdit.setText((CharSequence)map.get("ProductQty"));
        activity.componentPriceEdit.setText((CharSequence)map.get("Price"));
        activity.componentAmountEdit.setText((CharSequence)map.get("Amount"));
        // A non-negative index marks this as an edit of that row, in contrast to the -1 set by
        // AssembleAddItemClickListener.
        activity.selectedItemIndex = nIndex;
        activity.showItemPage();
    }
}
