/*
 * Turns the inherited new-sales form into a sales-return form. After the parent's onCreate it
 * hides the discount layout, sends product-area taps to a return-specific listener and sets the
 * business type to 100015. It then runs the inherited order-number and duplicate checks and
 * replaces the title and field labels with return wording. The screen is reported to Umeng
 * analytics on create, pause and resume.
 */
package com.ixsalia.sales;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsalia.autoprint.R;
import com.umeng.analytics.MobclickAgent;

public class SalesReturn_create extends Sales_new {

    View.OnClickListener clickListener = new ReturnCreateClickListener(this);

    protected void initViews() {
        TextView titleText = (TextView) findViewById( R.id.ui_titlebar_txt );
        titleText.setText( R.string.order_type_sale_return );
        orderNoLabel.setText( R.string.sales_return_create_orderNo );
        orderAmountLabel.setText( R.string.sales_return_create_OrderAmountLabel ); //  total amount
        orderReceivedLabel.setText( R.string.sales_return_create_OrderReceivedLabel );       // amount received
        netPriceLabel.setText( R.string.sales_return_create_netPriceLabel );
        amountLabel.setText( R.string.sales_return_create_AmountLabel );
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        MobclickAgent.onEvent(this, "sales_return");
        discountLayout.setVisibility( View.GONE );
        productLayout.setOnClickListener( clickListener );

        // Set before loadOrderNo and the check below, so both run with the return type in place.
        businessType = "100015";
        loadOrderNo();

        // The type was fixed to 100015 just above, so this branch runs on every create.
        if ( businessType.equals( "100015" ) ) {
            checkDuplicateOrder();
        }

        initViews();

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
