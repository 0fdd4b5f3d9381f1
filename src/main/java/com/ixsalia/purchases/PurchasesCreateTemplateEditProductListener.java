/*
 * Opens the product list from the template-edit screen and waits for a result.
 */
package com.ixsalia.purchases;

import android.content.Intent;
import android.view.View;

import com.ixsalia.product.ProductList;

class PurchasesCreateTemplateEditProductListener implements
        View.OnClickListener {
    final Purchases_Create_Template_Edit createTemplateEdit;

    PurchasesCreateTemplateEditProductListener(Purchases_Create_Template_Edit createTemplateEdit) {
        this.createTemplateEdit = createTemplateEdit;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(createTemplateEdit, ProductList.class);
        // Request code 3 keeps the product pick apart from the partner pick, which uses code 1,
        // when the result returns.
        createTemplateEdit.startActivityForResult(intent, 3);
    }
}
