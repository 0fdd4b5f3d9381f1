/*
 * Dismantle order form that reuses Assemble_create: after the parent's onCreate it logs a
 * dismantle event and replaces the title and label texts with the dismantle strings; onPause and
 * onResume add MobclickAgent session calls.
 */
package com.ixsalia.production;

import android.os.Bundle;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.umeng.analytics.MobclickAgent;

public class Dismantle_create extends Assemble_create {

    protected void setDismantleLabels(){

        TextView titleText = ((TextView) findViewById(R.id.ui_titlebar_txt));
        titleText.setText(R.string.order_type_dismantle);
        orderNoLabel.setText(R.string.assemble_change_OrderNoLabel2);
        itemText.setText(R.string.dismantle_create_itemTxt);
        finishedGoodsLabel.setText(R.string.dismantle_create_finishedgoodsLabel);
        componentLabel.setText(R.string.dismantle_create_componentLabel);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MobclickAgent.onEvent(this, "dismantle");
        // Called after super.onCreate so these texts replace whatever the parent set.
        setDismantleLabels();

    }

    @Override
    public void onPause() {
        super.onPause();
        // UMENG
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // UMENG
        MobclickAgent.onResume(this);
    }

}
