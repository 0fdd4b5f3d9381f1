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
        Cursor cursor2 = database.getStatusFieldCursor();
        String[] statusField = new String[cursor2.getCount()];
        cursor2.moveToFirst();
        for (int i = 0; i < cursor2.getCount(); i++) {
            statusField[i] = cursor2.getString(cursor2.getColumnIndex("sFieldName"));
            cursor2.moveToNext();
        }
        cursor2.close();
        database.close();
        AlertDialog.Builder builder = new AlertDialog.Builder(product_Create);
        builder.setTitle(R.string.pt_productStatasHint);
        builder.setItems(statusField, new ProductCreateStatusItemListener(this, statusField));
        builder.create().show();
    }
}
