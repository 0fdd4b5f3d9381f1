/*
 * Builds the product status picker for the create screen. It loads every sFieldName value from the
 * status field cursor into an array, closes the cursor and database, then shows a titled list
 * dialog. A choice is handled by ProductCreateStatusItemListener with the same array.
 */
package com.ixsalia.milestone;

import android.app.AlertDialog;
import android.database.Cursor;
import android.view.View;

import com.ixsalia.autoprint.R;

class ProductCreateStatusListener implements View.OnClickListener {
    final Product_Create product_Create;

    ProductCreateStatusListener(Product_Create product_Create) {
        this.product_Create = product_Create;
    }

    public void onClick(View view) {
        //商品状态选择
        LocalDatabase database = new LocalDatabase(product_Create);
        Cursor cursor = database.getStatusFieldCursor();
        // Values are copied out so the cursor and database can close before the dialog shows. An
        // empty cursor skips the loop and leaves a dialog with no entries.
        String[] statusField = new String[cursor.getCount()];
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            statusField[i] = cursor.getString(cursor.getColumnIndex("sFieldName"));
            cursor.moveToNext();
        }
        cursor.close();
        database.close();
        AlertDialog.Builder builder = new AlertDialog.Builder(product_Create);
        builder.setTitle(R.string.pt_productStatasHint);
        builder.setItems(statusField, new ProductCreateStatusItemListener(this, statusField));
        builder.create().show();
    }
}
