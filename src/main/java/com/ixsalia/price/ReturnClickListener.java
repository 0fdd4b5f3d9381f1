/*
 * Click handler that logs a tracking event through ActivityTracker and then closes the PriceChange
 * screen.
 */
package com.ixsalia.price;

import android.view.View;

import com.analytics.agent.ActivityTracker;

class ReturnClickListener implements View.OnClickListener {
    final PriceChange priceChange;

    ReturnClickListener(PriceChange priceChange) {
        this.priceChange = priceChange;
    }

    @Override
    public void onClick(View v) {
        // The event is sent before finish is called, while the activity is still running.
        ActivityTracker.onEvent(priceChange, "ixsalia_android_product_create_click_return");
        priceChange.finish();
    }
}
