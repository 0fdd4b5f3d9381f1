package com.ixsalia.pos.industry;

import android.view.View;

/**
 * Handles the "Clear order" click.
 *
 * <p>Clears all cart items, then starts a new order.
 */
class ClearOrderClickListener2 implements View.OnClickListener {

    final PosActivitySimpleUI simpleActivity;

    ClearOrderClickListener2(PosActivitySimpleUI activity) {
        this.simpleActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // The cart is cleared only when it has items; a new order is always started.
        if (simpleActivity.orderItems.size() > 0) {
            simpleActivity.clearCart();
        }
        simpleActivity.startNewOrder();
    }
}
