/*
 * Toggles the reconciliation filter area. On each click it hides or shows the from-date, to-date
 * and partner rows together and swaps the label of the expand text to match.
 */
package com.ixsalia.milestone;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsalia.autoprint.R;

class ReconciliateExpandListener implements View.OnClickListener {
    final ReconciliateActivity reconciliateActivity;

    ReconciliateExpandListener(ReconciliateActivity reconciliateActivity) {
        this.reconciliateActivity = reconciliateActivity;
    }

    public void onClick(View view) {
        // firstLoad holds the toggle state. When true, the three rows are hidden, the label
        // becomes i_expandedButtonMinus and the flag turns false. When false, the rows are shown,
        // the label becomes i_expandedButtonPlus and the flag turns true.
        if (reconciliateActivity.firstLoad) {
            ((LinearLayout) reconciliateActivity.findViewById(R.id.r_FromDateLayout)).setVisibility(View.GONE);
            ((LinearLayout) reconciliateActivity.findViewById(R.id.r_toDateLayout)).setVisibility(View.GONE);
            ((LinearLayout) reconciliateActivity.findViewById(R.id.r_bpartnerLayout)).setVisibility(View.GONE);
            ((TextView) reconciliateActivity.findViewById(R.id.r_expandedTxt)).setText(reconciliateActivity.getString(R.string.i_expandedButtonMinus));
            reconciliateActivity.firstLoad = false;
        } else {
            ((LinearLayout) reconciliateActivity.findViewById(R.id.r_FromDateLayout)).setVisibility(View.VISIBLE);
            ((LinearLayout) reconciliateActivity.findViewById(R.id.r_toDateLayout)).setVisibility(View.VISIBLE);
            ((LinearLayout) reconciliateActivity.findViewById(R.id.r_bpartnerLayout)).setVisibility(View.VISIBLE);
            ((TextView) reconciliateActivity.findViewById(R.id.r_expandedTxt)).setText(reconciliateActivity.getString(R.string.i_expandedButtonPlus));
            reconciliateActivity.firstLoad = true;
        }
    }
}
