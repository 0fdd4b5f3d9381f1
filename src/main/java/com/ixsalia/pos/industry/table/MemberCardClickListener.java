/*
 * Opens the member card reader dialog on devices whose API level is 11 or higher, and shows a long
 * toast on older devices.
 */
package com.ixsalia.pos.industry.table;

import android.os.Build;
import android.view.View;
import android.widget.Toast;

class MemberCardClickListener implements View.OnClickListener {
    final FastFoodMainFrament fastFoodFrament;


    MemberCardClickListener(FastFoodMainFrament fastFoodFrament) {
        this.fastFoodFrament = fastFoodFrament;
    }

    @Override
    public void onClick(View v) {
        // Build.VERSION.SDK is a string, so it is parsed to an int to compare it with API level
        // 11.
        if (Integer.parseInt(Build.VERSION.SDK) < 11) {
            Toast.makeText(fastFoodFrament.getActivity(), "对不起,请将版本升级为3.0以上方可使用会员读卡功能！", Toast.LENGTH_LONG).show();
        } else {
            // The callback is set before show and triggerReload, so the fragment receives any read
            // that the reload produces.
            fastFoodFrament.getMemberReadDialog().setCallback(fastFoodFrament);
            fastFoodFrament.getMemberReadDialog().show();
            fastFoodFrament.getMemberReadDialog().triggerReload();
        }
    }
}
