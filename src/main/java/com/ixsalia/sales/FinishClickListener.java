/*
 * Closes the given activity whenever the view this listener is attached to is clicked.
 */
package com.ixsalia.sales;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final FatherTemplate activity;
    
    FinishClickListener(FatherTemplate f){
        activity = f;
    }
    
    @Override
    public void onClick(View view){
        activity.finish();
    }
}
