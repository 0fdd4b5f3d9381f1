/*
 * Save button on ProductChangePrice. It requires a non-empty warehouse name, then saves through
 * savePriceChange or saveQtyChange. After saving it reopens ProductChange for the same product,
 * finishes, and flags product data as changed. An empty name only shows a toast and leaves the
 * screen open.
 */
package com.ixsalia.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ixsalia.autoprint.R;
import com.ixsalia.util.SettingsStore;
import com.analytics.agent.ActivityTracker;

class ProductChangePriceSaveListener implements View.OnClickListener {

    final ProductChangePrice productChangePrice;

    ProductChangePriceSaveListener(ProductChangePrice productChangePrice) {
        this.productChangePrice = productChangePrice;

    }

    @Override
    public void onClick(View v) {
        ActivityTracker.onEvent(productChangePrice, "ixsalia_android_product_change_price_click_save");

        Intent intent_productChange = new Intent();
        intent_productChange.setClass(productChangePrice, ProductChange.class);

        // The text is trimmed, so a name made only of spaces counts as empty.
        String s_Warehouse = productChangePrice.warehouseTextView.getText().toString().trim();
        //验证仓库名称不能为空
        if(!s_Warehouse.equals("") && s_Warehouse != ""){

            //原数量小于0.001时保存价格修改，否则保存数量修改
            double dou_newQty = 0;
            // With dou_newQty fixed at 0, the test reduces to oldQty < 0.001. For example, oldQty
            // 0 picks savePriceChange, oldQty 5 picks saveQtyChange, and any negative oldQty also
            // picks savePriceChange.
            if(productChangePrice.oldQty - dou_newQty < 0.001){
                //保存修改
                productChangePrice.savePriceChange();
            }else{
                //保存修改
                productChangePrice.saveQtyChange();
            }

            Bundle bundle = new Bundle();
            bundle.putLong("_id", ProductChangePrice.productID);
            intent_productChange.putExtras(bundle);
            productChangePrice.startActivity(intent_productChange);
            productChangePrice.finish();

            //标记商品信息已修改
            SettingsStore sp = new SettingsStore(productChangePrice);
            sp.setProductChanged(true);
            sp.commit();
        }else{

            //Toast提示仓库名称不能为空的提示
            Toast.makeText(
                    productChangePrice.getApplicationContext(),
                    productChangePrice.getString(R.string.pc__change_price_warehouse_check_message),
                    3000)
                    .show();
        }
    }
}
