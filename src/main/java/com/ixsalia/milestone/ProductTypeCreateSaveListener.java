/*
 * Saves a new product type from the screen's name and description fields, then shows a success
 * toast, closes the database and finishes the screen. The click is reported to ActivityTracker
 * first.
 */
package com.ixsalia.milestone;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.analytics.agent.ActivityTracker;
import com.ixsalia.autoprint.R;

class ProductTypeCreateSaveListener implements View.OnClickListener {
    final ProductType_Create productType_Create;

    ProductTypeCreateSaveListener(ProductType_Create productType_Create) {
        this.productType_Create = productType_Create;
    }

    public void onClick(View view) {
        ActivityTracker.track(productType_Create, "ixsalia_android_product_type_create_click_save");
        //进行数据保存
        LocalDatabase database = new LocalDatabase(productType_Create);
        // Both texts are trimmed, and whatever remains, empty text included, is passed to save as
        // name then description.
        database.save(((TextView) productType_Create.findViewById(R.id.pt_productTypeValue)).getText().toString().trim(),
                ((TextView) productType_Create.findViewById(R.id.pt_productTypeDescTxt)).getText().toString().trim());
        // The success toast is shown as soon as save returns, whatever save did, before the
        // database is closed.
        Toast.makeText(productType_Create.getApplicationContext(), productType_Create.getString(R.string.ptj_submit_success), 3000).show();
        database.close();
        productType_Create.finish();
    }
}
