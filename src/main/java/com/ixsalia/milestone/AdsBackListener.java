/*
 * Click listener that closes the held AdsDisplay activity by finishing it.
 */
package com.ixsalia.milestone;

import android.view.View;

class AdsBackListener implements View.OnClickListener{
    final AdsDisplay ads;
    
    AdsBackListener(AdsDisplay ads) {
        this.ads = ads;
    }

    @Override
    public void onClick(View v) {
        ads.finish();
    }
}
