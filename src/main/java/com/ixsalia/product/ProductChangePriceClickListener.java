/*
 * Dialog button listener that keeps a reference to a ProductChangePrice screen, but its onClick
 * does nothing for any button pressed.
 */
package com.ixsalia.product;

import android.content.DialogInterface;

class ProductChangePriceClickListener implements android.content.DialogInterface.OnClickListener {

    final ProductChangePrice productChangePrice;

    ProductChangePriceClickListener(ProductChangePrice productChangePrice)
    {
        this.productChangePrice = productChangePrice;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
