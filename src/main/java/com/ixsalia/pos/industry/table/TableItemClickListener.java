/*
 * Handles a tap on a table in TableSelectDialog. A table marked in use is refused with a toast.
 * Any other table's data becomes KitchenPrinter's shared text, its number goes to the callback,
 * and the dialog closes.
 */
package com.ixsalia.pos.industry.table;

import android.view.View;
import android.widget.Toast;

import com.ixsalia.pos.data.KitchenPrinter;

import java.util.HashMap;

class TableItemClickListener implements View.OnClickListener {
    final TableSelectDialog tableSelectDialog;

    TableItemClickListener(TableSelectDialog tableSelectDialog) {
        this.tableSelectDialog = tableSelectDialog;
    }

    public void onClick(View clickedView) {
        @SuppressWarnings("unchecked")
        HashMap<String, String> itemData = (HashMap<String, String>) clickedView.getTag();
        // A Status of "1" means the table is in use, and it cannot be chosen.
        if ("1".equals(itemData.get("Status"))) {
            Toast.makeText(tableSelectDialog.context, "此餐桌正在使用中，请重新选择", Toast.LENGTH_SHORT).show();
        } else {
            // The table's map becomes the shared text that other screens read, such as the order
            // cancel.
            KitchenPrinter.setTextMap(itemData);
            // The callback is optional and is only called when setCallback was used.
            if (tableSelectDialog.callback != null) {
                tableSelectDialog.callback.onResult((String) itemData.get("sTableNumber"));
            }
            tableSelectDialog.dismiss();
            // Flags the main activity to reload after the table change.
            PosMainActivity.needsReload = true;
        }
    }
}
