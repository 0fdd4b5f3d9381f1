/*
 * Opens the product list from the template-creation screen and waits for a result.
 */
package com.ixsalia.purchases;

import android.content.Intent;
import android.view.View;

import com.ixsalia.product.ProductList;

class PurchasesCreateTemplateCreateProductListener implements
        View.OnClickListener {
    final Purchases_Create_Template_Create createTemplateCreate;

    PurchasesCreateTemplateCreateProductListener(Purchases_Create_Template_Create createTemplateCreate) {
        this.createTemplateCreate = createTemplateCreate;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(createTemplateCreate, ProductList.class);
        // Request code 3 keeps the product pick apart from the partner pick, which uses code 1,
        // when the result returns to this screen.
        createTemplateCreate.startActivityForResult(intent, 3);
    }
}
