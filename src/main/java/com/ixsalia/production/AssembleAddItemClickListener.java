/*
 * Handles the add-item button. It reads the header fields of the assembly screen and checks
 * warehouse and order number with the screen's isFilled. When that check passes, it clears the
 * selection and opens a blank item page. Otherwise it shows a toast from the noHeaderinfo string
 * and stays on the header.
 */
package com.ixsalia.production;

import android.view.View;
import android.widget.Toast;

import com.d.a.Analytics;
import com.ixsalia.autoprint.R;

class AssembleAddItemClickListener
implements android.view.View.OnClickListener
{

    AssembleAddItemClickListener(Assemble_Template activity)
    {
        this.activity = activity;
    }

    public void onClick(View v)
    {
        Analytics.onEvent(activity, "ixsalia_android_assemble_click_item_add");
        String warehouse = activity.warehouseText.getText().toString().trim();
        String orderNo = activity.orderNoText.getText().toString().trim();
        String finishedGoodsID = activity.finishedGoodsIdText.getText().toString().trim();
        String finishedGoods = activity.finishedGoodsText.getText().toString().trim();
        String finishedGoodsQty = activity.finishedGoodsQtyEdit.getText().toString().trim();
        boolean nonEmpty = activity.isFilled(warehouse, orderNo);
        
        if(!nonEmpty){
        	Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.assemble_create_noHeaderinfo), 1000).show();
        } else
        {
        	// -1 is never a real row position, unlike the row index AssembleItemClickListener
        	// stores when an existing row is opened for editing.
        	activity.selectedItemIndex = -1;
        	// The item number is advanced and field names loaded before showItemPage, so the page
        	// opens with them already set.
        	activity.nextItemNo();
        	activity.loadFieldNames();
        	activity.showItemPage();
        }
        return;
    }

    final Assemble_Template activity;
}
